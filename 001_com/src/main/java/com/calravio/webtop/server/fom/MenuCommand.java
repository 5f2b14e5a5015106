package com.calravio.webtop.server.fom;

import com.calravio.webtop.server.util.Position;

import org.jdom.Element;

/**
 * A command: a menu item, possibly shown as a toolbar button, or a pop-up menu item shown at an
 * offset.
 */
public class MenuCommand extends ControlOrGroup implements IMultiLabelControl
{
  private final String m_name;
  private final boolean m_execute;
  private final Position m_offset;
  private String[] m_labels;
  private ControlOrGroup m_bindObject;
  private int m_seqNo;
  private boolean m_alwaysShowAsButton;
  private String m_shortcutKey;
  private int m_separators;

  /**
   * @param name the action of the command
   * @param execute whether the command executes at once
   */
  public MenuCommand(final String name, final boolean execute)
  {
    m_name = name;
    m_execute = execute;
    m_offset = null;
  }

  /**
   * A pop-up menu item, shown at the offset.
   */
  public MenuCommand(final String name, final Position offset)
  {
    m_name = name;
    m_execute = false;
    m_offset = offset;
  }

  public String getActionID()
  {
    return m_name;
  }

  public void setBindObject(final ControlOrGroup bindObject)
  {
    m_bindObject = bindObject;
  }

  public void setSeqNo(final int seqNo)
  {
    m_seqNo = seqNo;
  }

  public int getSeqNo()
  {
    return m_seqNo;
  }

  public void setAlwaysShowAsButton(final boolean alwaysShowAsButton)
  {
    m_alwaysShowAsButton = alwaysShowAsButton;
  }

  public void setShortcutKey(final String shortcutKey)
  {
    m_shortcutKey = shortcutKey;
  }

  /**
   * Puts a separator after this item of its pop-up menu.
   */
  public void addSeparator()
  {
    m_separators++;
  }

  public String[] getLabels()
  {
    return m_labels;
  }

  public void setLabels(final String[] labels)
  {
    m_labels = labels;
  }

  public void resetLabels()
  {
    m_labels = null;
  }

  /**
   * A menu item takes no place in the layout.
   */
  public boolean isLayouted()
  {
    return false;
  }

  void writeXML(final Element element)
  {
    setAttribute(element, "actionID", m_name);
    if (m_execute)
      element.setAttribute("execute", "true");
    element.setAttribute("seqNo", String.valueOf(m_seqNo));
    if (m_alwaysShowAsButton)
      element.setAttribute("alwaysShowAsButton", "true");
    setAttribute(element, "shortcutKey", m_shortcutKey);
    if (m_bindObject != null)
      setAttribute(element, "bindObject", m_bindObject.getLabel());
    super.writeXML(element);
    if (m_offset != null)
      element.addContent(new Element("Offset").setAttribute("row", String.valueOf(m_offset.getRow()))
          .setAttribute("column", String.valueOf(m_offset.getColumn())));
    writeLabels(element, m_labels);
    for (int count = 0; count < m_separators; count++)
      element.addContent(new Element("Separator"));
  }

  /**
   * Writes each label as a Label child with the text.
   */
  static void writeLabels(final Element element, final String[] labels)
  {
    if (labels != null)
      for (String label : labels)
        element.addContent(new Element("Label").setText(label));
  }
}
