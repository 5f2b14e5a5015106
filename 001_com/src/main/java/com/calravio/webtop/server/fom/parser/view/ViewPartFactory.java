package com.calravio.webtop.server.fom.parser.view;

import com.calravio.webtop.server.fom.parser.FOMParseException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;

/**
 * Makes the view part of a view element, chosen by the element's name.
 */
public final class ViewPartFactory
{
  /**
   * Makes the view part of one kind from its element.
   */
  private interface Creator
  {
    ViewPart create(Element element) throws FOMParseException;
  }

  private static final Map<String, Creator> s_creators = new LinkedHashMap<String, Creator>();

  static
  {
    s_creators.put("input", e -> new InputViewPart(e));
    s_creators.put("output", e -> new OutputViewPart(e));
    s_creators.put("label", e -> new LabelViewPart(e));
    s_creators.put("secret", e -> new SecretViewPart(e));
    s_creators.put("textarea", e -> new TextAreaViewPart(e));
    s_creators.put("checkbox", e -> new CheckboxViewPart(e));
    s_creators.put("combobox", e -> new ComboboxViewPart(e));
    s_creators.put("listbox", e -> new ListboxViewPart(e));
    s_creators.put("buttongroup", e -> new ButtonGroupViewPart(e));
    s_creators.put("column", e -> new ColumnViewPart(e));
    s_creators.put("grid", e -> new GridViewPart(e));
    s_creators.put("pane", e -> new PaneViewPart(e));
    s_creators.put("menubar", e -> new MenubarViewPart(e));
    s_creators.put("toolbar", e -> new ToolbarViewPart(e));
  }

  private ViewPartFactory()
  {
  }

  /**
   * The element names of the view parts.
   */
  public static Collection<String> getViewPartNames()
  {
    return Collections.unmodifiableSet(s_creators.keySet());
  }

  /**
   * @throws FOMParseException WRONG_ELEMENT when the element names no view part
   */
  public static ViewPart createViewPart(final Element element)
      throws FOMParseException
  {
    Creator creator = s_creators.get(element.getName());
    if (creator == null)
    {
      throw new FOMParseException(FOMParseException.Cause.WRONG_ELEMENT, "\"" + element.getName() + "\" is no view part");
    }
    return creator.create(element);
  }
}
