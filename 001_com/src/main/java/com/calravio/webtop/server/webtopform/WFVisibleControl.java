/*
 * Base class for visible controls, whose creadd methods each build a new sibling control through a
 * WFControlCreator bound to this control. getContainer reworks the Group tree around the control
 * so it lands in a container of its own. That happens for horizontal layouts, for a child field
 * placed behind, and for groups that expose only some columns. When a control is wrapped, its
 * exposed columns move to the new wrapper and the control itself is reset to ALL. The rest sets
 * Control properties or maps alignment names to FieldAlignment values.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.BaseGroup;
import com.calravio.webtop.server.fom.Control;
import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.FieldAlignment;
import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.type.ContainerOrientation;

import java.util.Iterator;
import java.util.List;

/**
 * WFVisibleControl adds the notion of alignment to the WFBaseControl.
 */
public abstract class WFVisibleControl extends WFBaseControl
{
  public WFVisibleControl(IControlOrGroupContainer container, ControlOrGroup controlOrGroup)
  {
    super(container, controlOrGroup);
  }

  public WFEdit creaddWFEdit(WFEdit.Type type, WFSize size, int dataLength, WFDataSource config)
  {
    // Each call makes a fresh creator for this control, so no creator state survives between
    // calls.
    return new WFControlCreator(this).creaddWFEdit(type, size, dataLength, config);
  }

  public WFEdit creaddWFEdit(WFEdit.Type type, WFPosition position, WFSize size, int dataLength, WFDataSource config)
  {
    return new WFControlCreator(this).creaddWFEdit(type, position, size, dataLength, config);
  }

  public WFButton creaddWFButton(String[] commandMaps, String iconName)
  {
    // This records whether this control already had a child field behind it, so the button can
    // take over that state.
    boolean wasSet = false;
    ControlOrGroup ctrl = getControlOrGroup();
    
    // Only a Control carries the flag; for any other ControlOrGroup, wasSet stays false.
    if (ctrl instanceof Control)
    {
      wasSet = ((Control) ctrl).getChildFieldBehind();
    }
    
    // Setting the flag first makes the button be placed behind this control.
    setChildFieldBehind(true);

    WFButton btn = new WFControlCreator(this).creaddWFButton(commandMaps, iconName);

    // Passing false is a no-op in setChildFieldBehind, so the button only gets the flag when this
    // control already had it. This control's own flag stays set afterwards.
    btn.setChildFieldBehind(wasSet);

    return btn;
  }
  
  public WFDashboardButton creaddWFDashboardButton(String[] commandMaps, String iconName, WFDataSource wfDataSource)
  {
    return new WFControlCreator(this).creaddWFDashBoardButton(commandMaps, iconName, wfDataSource);
  }

  public WFDashboardButton creaddWFDashboardButton(String[] commandMaps, String iconName)
  {
    return new WFControlCreator(this).creaddWFDashBoardButton(commandMaps, iconName, null);
  }
  
  
  public WFLabel creaddWFLabel(String title)
  {
    return new WFControlCreator(this).creaddWFLabel(title);
  }

  public WFLabel creaddWFLabel(String title, WFSize size, WFPosition position)
  {
    return new WFControlCreator(this).creaddWFLabel(title, size, position);
  }

  public WFLine creaddWFLine(String label, WFSize size, WFPosition position, boolean vertical)
  {
    return new WFControlCreator(this).creaddWFLine(label, size, position, vertical);
  }
  
  /*
   * Property that indicates that the next control will be behind this one.
   */
  public void setChildFieldBehind(boolean cfb)
  {
    // Only true has an effect; false leaves the flag as it was, because nothing here clears it.
    if (cfb)
    {
      ((Control) getControlOrGroup()).setChildFieldBehind();
    }
  }

  final boolean childFieldBehind()
  {
    return ((Control) getControlOrGroup()).getChildFieldBehind();
  }

  /*
   * Ensure only one ControlOrGroup is contained in each group.
   */
  final IControlOrGroupContainer getContainer()
  {
    // The default return value is the registered container.
    ControlOrGroup group = getControlOrGroup();
    IControlOrGroupContainer container = group.getContainer();

    // In a horizontal layout with no following sibling, the registered container is kept as is.
    // Otherwise the next sibling is either reused or wrapped in a one-per-row container, and that
    // container is returned.
    if (hasHorizontalAspect(container))
    {

      /*
       * And we want only one per group to facilitate horizontal alignment.
       */
      if (group.hasNextInContainer())
      {
        ControlOrGroup nextInContainer = group.getNextInContainer();
                
        // A following single-column container is reused directly as the container, and nothing is
        // moved.
        if (nextInContainer.isContainer()&&
                ((IControlOrGroupContainer)nextInContainer).getOrientation().equals(ContainerOrientation.SINGLE_COLUMN))
        {
          container = (IControlOrGroupContainer)nextInContainer;
        }
        else
        {
          if (nextInContainer.hasNextInContainer())
          {
            // nextInContainer and all its followers are moved into a new container.
            
            // Copy followers out of existing group.
            List followers = nextInContainer.getAllNextInContainer();
            
            //Create new group to contain nextInContainer
            IControlOrGroupContainer newContainer = createContainer(-1);
            newContainer.add(nextInContainer);
            ((Group)newContainer).exposeColumns(nextInContainer.getExposedColumns()); // set newContainer columns for this Item
            nextInContainer.exposeColumns(ControlOrGroup.Columns.ALL);// reset nextInContainer columns
            container.remove(nextInContainer);
            // Move the followers into the new container.
            int count = followers.size();
            for (int index = 0; index < count; ++index)
            {
              ControlOrGroup follower = (ControlOrGroup)followers.get(index);
              newContainer.add(follower);
              container.remove(follower);
            }
            container = insertInNewContainer(container, 1, (ControlOrGroup)newContainer);      
          }
          else
          {
            container = insertInNewContainer(container, 1, nextInContainer);      
          }
        }
      }
      
    }
    else
    {
      // In a layout without a horizontal aspect, the control is always wrapped in a new container
      // of its own.
      container = insertInNewContainer(container, -1, group);
    }

    // If child field is behind, get its required aligned columns
    if (this.childFieldBehind())
    {
      // With a follower, the follower is adjusted. Without one, this group is wrapped and its
      // columns move to the wrapper.
      if (group.hasNextInContainer())
      {
        alignForChildFieldBehind(group);
      }
      else
      {
        container = getContainerForChildFieldBehind(group, container);
      }
    }

    // If the control/group is a container, verify the column positioning.
    if (group.isContainer() && !group.getExposedColumns().equals(ControlOrGroup.Columns.ALL))
    {
      container = groupForAlignment(group, container);
    }

    return container;
  }

  private boolean hasHorizontalAspect(IControlOrGroupContainer container)
  {
    // Only SINGLE_ROW and MULTI_ROW_AND_COLUMN count as horizontal.
    return container.getOrientation().equals(ContainerOrientation.SINGLE_ROW) ||
        container.getOrientation().equals(ContainerOrientation.MULTI_ROW_AND_COLUMN);
  }

  private void alignForChildFieldBehind(ControlOrGroup followerGroup)
  {
    // Only a follower that is a container gets the CFB columns. A plain control following this one
    // is left unchanged.
    if (followerGroup.getNextInContainer().isContainer())
    {
      // Expose CFB columns...
      ControlOrGroup follower = followerGroup.getNextInContainer();
      follower.exposeColumns(ControlOrGroup.Columns.CFB);
      // Reset position within nextInContainer.
      ControlOrGroup.Columns allColumns = ControlOrGroup.Columns.ALL;
      Iterator nextInContainer = ((BaseGroup)follower).getControlOrGroups().iterator();
      while (nextInContainer.hasNext())
      {
        ControlOrGroup el = (ControlOrGroup)nextInContainer.next();
        // Every child of the follower is reset to ALL, so only the follower container carries the
        // CFB column offset.
        el.exposeColumns(allColumns);
      }
    }
  }

  // Wrap this group in a container of its own.
  private IControlOrGroupContainer getContainerForChildFieldBehind(ControlOrGroup group, IControlOrGroupContainer container)
  {
    IControlOrGroupContainer newContainer = insertInNewContainer(container, -1, group);
    moveAlignment(group, newContainer);
    return newContainer;
  }

  private IControlOrGroupContainer groupForAlignment(ControlOrGroup group, IControlOrGroupContainer container)
  {
    IControlOrGroupContainer newContainer = insertInNewContainer(container, -1, group);
    moveAlignment(group, newContainer);
    return newContainer;
  }

  private void moveAlignment(ControlOrGroup group, IControlOrGroupContainer container)
  {
    // Only a container that is also a ControlOrGroup can take over the columns; the Groups made by
    // createContainer qualify.
    if (container instanceof ControlOrGroup)
    {
      moveAlignment(group, (ControlOrGroup) container);
    }
  }

  private void moveAlignment(ControlOrGroup group, ControlOrGroup newGroup)
  {
    // The columns must be copied before the reset, because the reverse order would copy ALL onto
    // the new group.
    newGroup.exposeColumns(group.getExposedColumns());
    group.exposeColumns(ControlOrGroup.Columns.ALL);
  }

  /**
   * This detaches group from container, adds the new container to container, then places group
   * inside it and returns the new container.
   */
  private IControlOrGroupContainer insertInNewContainer(IControlOrGroupContainer container, int childrenPerRow, ControlOrGroup group)
  {
    IControlOrGroupContainer newContainer = createContainer(childrenPerRow);
    container.remove(group);
    container.add((ControlOrGroup)newContainer);
    newContainer.add(group);

    return newContainer;
  }

  private IControlOrGroupContainer createContainer(int columnsPerRow)
  {
    Group group = new Group();
    group.setChildrenPerRow(columnsPerRow);
    return (IControlOrGroupContainer)group;
  }

  public void setParentDependency(int parentDependency)
  {
    ((Control) getControlOrGroup()).setParentDependency(parentDependency);
  }

  public void setDependsOn(WFVisibleControl dependsOn)
  {
    // A null dependsOn leaves the current dependency unchanged.
    if (dependsOn != null)
    {
      ((Control) getControlOrGroup()).setDependsOnControl((Control) dependsOn.getControlOrGroup());
    }
  }

  public void setLabelPosition(String labelPosition)
  {
    // A null or empty value falls back to BEFORE. Any other value is upper-cased before lookup, so
    // a lower-case name matches its upper-case constant.
    if (labelPosition != null && !labelPosition.equals(""))
    {
      ((Control) getControlOrGroup()).setLabelPosition((Control.LabelPosition) Control.LabelPosition.info.value(labelPosition.toUpperCase()));
    }
    else
    {
      ((Control) getControlOrGroup()).setLabelPosition(Control.LabelPosition.BEFORE);
    }
  }

  public void setSerialNumber(int serialNumber)
  {
    ((Control) getControlOrGroup()).setSerialNumber(serialNumber);
  }

  FieldAlignment getFOMFieldAlignment(WFFieldAlignment wfFieldAlignment)
  {
    String alignment = wfFieldAlignment.toString();

    // Correct the misspelling.
    if (alignment.equals("centre"))
    {
      // Every other alignment name passes through to the lookup unchanged.
      alignment = "center";
    }

    return (FieldAlignment) FieldAlignment.info.value(alignment);
  }
}
