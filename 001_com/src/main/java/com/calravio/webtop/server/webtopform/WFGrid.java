/*
 * Grid container backed by a MultiGroup bound to a backend's storage, with horizontal layout and
 * orientation and unaligned columns by default. Groups created in it are passed the IN_GRID
 * container type, which WFGroup checks to ignore label and box changes. The factory methods for
 * labels, nested grids, command areas, buttons and dashboard buttons all go to
 * Contract.unreachable and return null. Action id, step size and orientation are forwarded
 * straight to the MultiGroup.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.MultiGroup;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.server.webtopform.type.WFAlignment;
import com.calravio.webtop.util.EnumeratedType;

public class WFGrid
        extends WFControlContainer
        implements IWFContainerFactory,
        IWFControlFactory
{
    /**
     * Orientation choices; setOrientation passes the chosen constant's string form to the
     * MultiGroup.
     */
    public static class Orientation
            extends EnumeratedType
    {
        private Orientation( String a_label )
        //########################################################################
        {
            super( a_label );
        }

        public final static Orientation HORIZONTAL = new Orientation( "horizontal" );
        public final static Orientation VERTICAL = new Orientation( "vertical" );
        public final static Orientation MULTILINE = new Orientation( "multiline" );
        public final static EnumeratedType.Info info = new EnumeratedType.Info( Orientation.class );
    }

    /**
     * Constructs <code>WFGrid</code> using the specified <a href="#a_owner">owner</a> container and <a href="#a_backend">backend</a>.
     */
    WFGrid(IControlOrGroupContainer a_owner, WFBackend a_backend)
    //########################################################################
    {
        // Every cast in this class assumes getControlOrGroup returns the MultiGroup given to super
        // here. The grid is bound to the backend's storage, and its orientation literal
        // "horizontal" matches the label of Orientation.HORIZONTAL, which stays in force until
        // setOrientation is called. Columns are exposed for NONE_ALIGNED before the type is set to
        // IN_GRID.
        super(a_owner, new MultiGroup());
        ((MultiGroup) getControlOrGroup()).setDataSource(a_backend.getBackendStorage());
        ((MultiGroup) getControlOrGroup()).setLayoutType(LayoutType.HORIZONTAL);
        ((MultiGroup) getControlOrGroup()).setGridOrientation("horizontal");
        ((MultiGroup) getControlOrGroup()).exposeColumns(getColumns(WFAlignment.NONE_ALIGNED));
        setType(WFControlContainerType.IN_GRID);
    }

    /**
     * Creates and adds a <a href="WFGroup.html">WFGroup</a> object.
     *
     * @param a_left the label to be used for the group
     * @return a reference to the newly created WFGroup object
     */
    public WFGroup creaddWFGroup(String a_left)
    //########################################################################
    {
        // A fresh creator is used per call. Only the label varies: IN_GRID is passed as the
        // container type, and WFGroup.setLabel and setBox skip their work for groups of that type.
        WFContainerCreator creator = new WFContainerCreator(this);
        return creator.creaddWFGroup( null,
                                      0,
                                      null,
                                      WFControlContainerType.IN_GRID,
                                      a_left);
    }

    public final void setActionId(String a_actionId)
    //########################################################################
    {
        ((MultiGroup) getControlOrGroup()).setActionID(a_actionId);
    }

    public final void setStepSize(int a_stepSize)
    //########################################################################
    {
        ((MultiGroup) getControlOrGroup()).setStepSize(a_stepSize);
    }

    public void setOrientation(Orientation a_orientation)
    //########################################################################
    {
        ((MultiGroup) getControlOrGroup()).setGridOrientation(a_orientation.toString());
    }

    /**
     * Not supported for a WFGrid; adding a <a href="WFLabel.html">WFLabel</a> is unreachable.
     *
     * @return null
     */
    public WFLabel creaddWFLabel(String a_label)
    //########################################################################
    {
        // The null return is reached only when Contract.unreachable returns normally; callers must
        // not use the result.
        Contract.unreachable("It is not allowed to add a WFLabel object to a WFGrid object");
        return null;
    }

    /**
     * Not supported for a WFGrid; adding a <a href="WFLabel.html">WFLabel</a> is unreachable.
     *
     * @return null
     */
    public WFLabel creaddWFLabel(String a_label, WFSize a_size,
                                 WFPosition a_position)
    //########################################################################
    {
        // Same refusal for the sized, positioned overload, so no label form is available on a
        // grid.
        Contract.unreachable("It is not allowed to add a WFLabel object to a WFGrid object");
        return null;
    }

    public WFGrid creaddWFGrid(String a_left, String a_panelId)
    //########################################################################
    {
        // Grids cannot be nested: creating a grid inside a grid is refused the same way.
        Contract.unreachable("It is not possible to nest WFGrid objects");
        return null;
    }

    public WFCommandArea creaddWFCommandArea(WFCommandArea.AreaType a_area)
    //########################################################################
    {
        Contract.unreachable("A WFGrid cannot contain a WFCommandArea");
        return null;
    }

    /**
     * The argument is ignored: getSubGroupsNextToEachOther reports 1 for every grid, whatever is
     * passed here.
     */
    final void setSubGroupsNextToEachOther(int a_subgroupsNextToEachOther)
    //########################################################################
    {
    }

    final int getSubGroupsNextToEachOther()
    //########################################################################
    {
        return 1;
    }

    /**
     * Returns the id reference of this WFGrid, which is always null
     */
    public String getId()
    //########################################################################
    {
        return null;
    }

    public WFButton creaddWFButton(String[] a_labels, String a_imageName)
    //########################################################################
    {
        // Buttons are refused like labels. A null return is reached only if Contract.unreachable
        // returns.
        Contract.unreachable("A WFGrid cannot contain a WFButton");
        return null;
    }

    public WFDashboardButton creaddWFDashboardButton(String a_label, String a_imageName, WFDataSource a_source)
    //########################################################################
    {
        // Dashboard buttons are refused too, and the data source argument is never used.
        Contract.unreachable("A WFGrid cannot contain a WFDashboardButton");
        return null;
    }
}
