// Stand-in for the designer's theme page: one toggle per CSS file of the theme folder.
package ilog.views.builder.wizard;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.net.MalformedURLException;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class IlvThemePage extends IlvBuilderWizardPage implements ItemListener {

    public IlvThemePage() {
        super("Wizard_Theme_Page");
        setTitle("Theme");
        setFinishEnabled(true);
    }

    protected String getThemeDirectory() {
        return "data/themes/";
    }

    /** Lists the theme files; called by the wizard before the page is first shown. */
    public void init() {
        super.init();
        ButtonGroup group = new ButtonGroup();
        File[] files = new File(getThemeDirectory()).listFiles((d, n) -> n.endsWith(".css"));
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            JRadioButton b = new JRadioButton(f.getName().substring(0, f.getName().length() - 4));
            try {
                b.putClientProperty("theme", f.getAbsoluteFile().toURI().toURL());
            } catch (MalformedURLException e) {
                continue;
            }
            b.addItemListener(this);
            group.add(b);
            add(b);
        }
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            themeSelected(((JRadioButton) e.getItem()).getClientProperty("theme"));
        }
    }

    protected void themeSelected(Object key) {
    }
}
