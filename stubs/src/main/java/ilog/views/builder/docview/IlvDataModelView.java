// Stand-in for the designer's data-model view base: a panel view laid out as a border layout.
package ilog.views.builder.docview;

import ilog.views.appframe.swing.IlvPanelView;

import java.awt.BorderLayout;

public class IlvDataModelView extends IlvPanelView {
    public IlvDataModelView() {
        setLayout(new BorderLayout());
    }
}
