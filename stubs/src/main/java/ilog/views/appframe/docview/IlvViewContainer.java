// Stand-in for the designer framework's container of a document view (a frame or a docked pane).
package ilog.views.appframe.docview;

public class IlvViewContainer {
}
