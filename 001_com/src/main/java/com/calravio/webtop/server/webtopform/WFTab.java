/*
 * Builds a tab as a Group added to the given container. When a box is requested, it also nests an
 * inner boxed Group in the tab, and that inner group becomes the target for child controls and the
 * checkbox. Id and label always go to the outer tab, as do commands, and buttons cannot be added
 * to a tab at all.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.util.EnumeratedType;

/**
 * A tab in the WebtopForm layer. When created with a box, the controls are
 * placed in a group box inside the tab.
 */
public class WFTab extends WFControlContainer implements IWFContainerFactory, IWFControlFactory {
  private Group m_tab;
  private Box m_boxStatus = Box.NOBOX;

  WFTab(IControlOrGroupContainer container, int nextToEachOther, Box showBox)
  {
    m_tab = new Group();
    setControlOrGroup(m_tab);
    container.add(m_tab);
    if (showBox.equals(Box.SHOWBOX))
    {
      m_boxStatus = showBox;
      // With one child per row, the box group sits alone on its row inside the tab.
      m_tab.setChildrenPerRow(1);
      Group group = new Group();
      group.setShowBox(Boolean.valueOf(showBox.toString()));
      // This replaces the tab as the current control or group, so later children and setCheckBox
      // reach the box, while setId and setLabel still reach the tab through m_tab.
      setControlOrGroup(group);
      m_tab.add(group);
    }
    setSubGroupsNextToEachOther(nextToEachOther);
  }

  public void setId(String id)
  {
    m_tab.setId(id);
  }

  public String getId()
  {
    return m_tab.getId();
  }

  public WFButton creaddWFButton(String[] commandMaps, String iconName)
  {
    Contract.unreachable("A WFTab cannot contain a WFButton");
    // Returning null only satisfies the compiler once the contract call has run.
    return null;
  }

  public void setLabel(String label)
  {
    m_tab.setLabel(label);
  }

  public String getLabel()
  {
    return m_tab.getLabel();
  }

  public void setCheckBox(String label, WFDataSource source)
  {
    // The condition yields null when contract checks are off or the tab has a box, and yields the
    // message otherwise.
    Contract.require(Contract.isOff() || m_boxStatus.equals(Box.SHOWBOX)? null : "Checkbox can only be set on a tab containing a groupbox");
    ((Group)getControlOrGroup()).setCheckboxField(source.getId());
    setWFDataSource(source);
    ((Group)getControlOrGroup()).setLabel(label);
  }

  /**
   * This returns the outer tab even when a box exists, so commands attach to the tab and not to
   * the box.
   */
  final IControlOrGroupContainer getCommandContainer()
  {
    return m_tab;
  }

  public static class Box extends EnumeratedType
  {
    public static final Box NOBOX = new Box("false");
    public static final Box SHOWBOX = new Box("true");

    private Box(String s)
    {
      super(s);
    }

    public static final EnumeratedType.Info info = new EnumeratedType.Info(Box.class);
  }
}
