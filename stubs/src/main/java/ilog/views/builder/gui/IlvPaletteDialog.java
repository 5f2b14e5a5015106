// Stand-in for the designer's modal palette dialog.
package ilog.views.builder.gui;

import javax.swing.JDialog;

public class IlvPaletteDialog extends JDialog {
}
