/*
 * Empty panel view laid out with a BorderLayout.
 */
package ilog.views.gantt.builder.docview;

import ilog.views.appframe.swing.IlvPanelView;

import java.awt.BorderLayout;

public class IlvPropertySheetView
    extends IlvPanelView
{

    public IlvPropertySheetView() {
	setLayout(new BorderLayout());
    }

}
