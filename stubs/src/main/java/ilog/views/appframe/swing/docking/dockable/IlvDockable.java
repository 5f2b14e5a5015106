// Stand-in for the designer framework's dockable interface.
package ilog.views.appframe.swing.docking.dockable;

public interface IlvDockable {
}
