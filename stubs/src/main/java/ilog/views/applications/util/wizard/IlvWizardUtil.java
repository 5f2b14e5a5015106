// Stand-in for the wizard toolkit's helpers: reports an exception to the user of a wizard.
package ilog.views.applications.util.wizard;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class IlvWizardUtil {
    public static void reportException(IlvWizardPanel wizard, Exception e) {
        e.printStackTrace();
        if (!GraphicsEnvironment.isHeadless()) {
            JOptionPane.showMessageDialog(wizard, e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
