/*
 * Wraps a form-model Group as a control container built in one of two ways. A flowed group gets
 * column alignment, a subgroup count and a side-by-side layout; a positioned group sits at fixed
 * grid coordinates with positioned layout. Groups typed IN_GRID ignore label and box changes.
 * Setters forward id, grid flags, checkbox field and dashboard mode to the Group, and getAlignment
 * translates a WFAlignment into the model's GroupAlignment.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.type.GroupAlignment;
import com.calravio.webtop.server.fom.type.LayoutType;
import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.server.webtopform.type.WFAlignment;
import com.calravio.webtop.util.EnumeratedType;

public class WFGroup
        extends WFControlContainer
        implements IWFContainerFactory,
        IWFControlFactory
{

    /**
     * setBox reads the chosen constant's string form with Boolean.valueOf, which yields true only
     * for the text "true" in any letter case. That is why these labels are the texts "false" and
     * "true".
     */
    public static class Box
            extends EnumeratedType
    {
        private Box( String a_label )
        //########################################################################
        {
            super( a_label );
        }

        public final static Box NOBOX = new Box( "false" );
        public final static Box SHOWBOX = new Box( "true" );
        public final static EnumeratedType.Info info = new EnumeratedType.Info( WFGroup.Box.class );
    }

    public static class Layout
            extends EnumeratedType
    {
        private Layout( String type )
        //########################################################################
        {
            super( type );
        }

        public static final Layout NEXT_TO_OTHER = new Layout( "next_to_other" );
        public static final Layout NOT_NEXT_TO_OTHER = new Layout( "not_next_to_other" );
        public static final Info info = new Info( WFGroup.Layout.class );
    }

    /**
     * Whether the next group is placed beside this one. It changes only when the flowed
     * constructor is given a non-null layout.
     */
    private Layout m_show = Layout.NOT_NEXT_TO_OTHER;

    WFGroup( IControlOrGroupContainer a_owner, WFAlignment a_alignment, int a_subGroupsNextToEachOther, Layout a_layout, WFControlContainerType a_wfControlContainerType)
    //########################################################################
    {
        // Flowed variant: columns are exposed for the alignment before the alignment itself is
        // applied. Because setGroupAlignment and setShowNextToOther ignore null, a null alignment
        // leaves the group alignment unset and a null layout keeps NOT_NEXT_TO_OTHER.
        super(a_owner, new Group());
        getControlOrGroup().exposeColumns ( getColumns ( a_alignment ) );
        setSubGroupsNextToEachOther(a_subGroupsNextToEachOther);
        setShowNextToOther(a_layout);
        setType(a_wfControlContainerType);
        setGroupAlignment ( a_alignment );
    }

    WFGroup( IControlOrGroupContainer a_owner, WFPosition a_position, WFControlContainerType a_wfControlContainerType)
    //########################################################################
    {
        // Positioned variant: the Group is placed at the position's grid coordinates. No columns,
        // alignment, subgroup count or layout are set, so m_show keeps its default.
        super(a_owner, new Group(a_position.getPosition()));
        getControlOrGroup().setLayoutType(LayoutType.POSITIONED);
        setType(a_wfControlContainerType);
    }

    public WFButton creaddWFButton ( String[] a_labels, String a_imageName )
    //########################################################################
    {
        // Buttons are refused here; commands come from creaddWFCommand instead.
        Contract.unreachable( "A WFGroup object cannot contain a WFButton" );
        return null;
    }

    public WFCommand creaddWFCommand(String[] a_labels, String a_imageSource,
                                   String a_actionResref, WFPosition a_position)
    //########################################################################
    {
        // Built with this group's container as owner and NO_BUTTON mode. The command is returned
        // and is not stored in any field of this class.
        return new WFCommand(getContainer(), a_labels, a_actionResref,
                a_imageSource, WFCommand.ButtonMode.NO_BUTTON, a_position);
    }

    public void setLabel ( String a_left )
    //########################################################################
    {
        // Groups inside a grid drop the label without any error.
        if ( !getType().equals( WFControlContainerType.IN_GRID ) )
        {
            super.setLabel(a_left);
        }
    }

    final void setId ( String a_id )
    //########################################################################
    {
        ( (Group) getControlOrGroup() ).setId(a_id);
    }

    public final String getId ( )
    //########################################################################
    {
        return ( (Group) getControlOrGroup() ).getId();
    }

    public final boolean hasId ( )
    //########################################################################
    {
        return getId() != null ? true : false;
    }

    /**
     * Sets the display of a box around the group area.
     *
     * @param a_box the Box specifying whether or not to display a box around the group area.
     */
    public final void setBox(Box a_box)
    //########################################################################
    {
        // Inside a grid the call is ignored.
        if ( !getType().equals( WFControlContainerType.IN_GRID ) )
        {
            ( (Group) getControlOrGroup() ).setShowBox( Boolean.valueOf( a_box.toString() ) );
        }
    }

    /**
     * sets the GroupAlignment of a WFGroup
     * @param a_alignment the alignment to apply; null is ignored
     */
    public final void setGroupAlignment(WFAlignment a_alignment)
    //########################################################################
    {
        if ( a_alignment != null )
        {
            getControlOrGroup().setGroupAlignment( getAlignment( a_alignment ) );
        }
    }

    public final static GroupAlignment getAlignment(WFAlignment a_alignment)
    //########################################################################
    {
        // Starts as null, so a null argument or any WFAlignment other than the three mapped ones
        // yields null. For example, FIRST_ALIGNED gives GroupAlignment.FIRST and ALL_ALIGNED gives
        // GroupAlignment.ALL.
        GroupAlignment alignment = null;
        if ( a_alignment != null )
        {
            if ( a_alignment.equals( WFAlignment.FIRST_ALIGNED ) )
            {
                alignment = GroupAlignment.FIRST;
            }
            else if ( a_alignment.equals( WFAlignment.NONE_ALIGNED ) )
            {
                alignment = GroupAlignment.NONE;
            }
            else if ( a_alignment.equals( WFAlignment.ALL_ALIGNED ) )
            {
                alignment = GroupAlignment.ALL;
            }
        }
        return alignment;
    }

    public final void setGridContent(boolean a_gridcontent)
    //########################################################################
    {
        ( (Group) getControlOrGroup() ).setGridcontent(a_gridcontent);
    }

    public final void setGridLabel(boolean a_gridlabel)
    //########################################################################
    {
        ( (Group) getControlOrGroup() ).setGridlabel(a_gridlabel);
    }

    /**
     * Sets the dataview field to use for the checkbox and binds it as data source of this group.
     *
     * @param field field to use for the checkbox.
     */
    public void setCheckBoxField(WFDataSource field)
    //########################################################################
    {
        ( (Group) getControlOrGroup() ).setCheckboxField(field.getId());
        // The field's id is recorded as the checkbox field first; the same field is then bound as
        // this group's data source.
        setWFDataSource ( field );
    }

    public void setDashboardGroup(boolean a_isDashboard)
    //########################################################################
    {
        ( (Group) getControlOrGroup() ).setDashboardGroup(a_isDashboard);
    }
    
    /**
     * Sets whether the next group is shown next to this WFGroup; null is ignored.
     * @param layout the layout to apply
     */
    private void setShowNextToOther(Layout layout)
    //########################################################################
    {
        // Null keeps the current layout, which is NOT_NEXT_TO_OTHER unless a layout was set
        // before.
        if (layout != null)
            m_show = layout;
    }
    
    /**
     * Returns the layout applied to the WFGroup
     */
    final Layout getShowNextToOther()
    //########################################################################
    {
        return m_show;
    }
    
}
