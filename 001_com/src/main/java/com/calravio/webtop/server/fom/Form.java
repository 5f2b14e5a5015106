package com.calravio.webtop.server.fom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * The form object model (FOM) of one form: its data sources, its canvases (Controls), its user
 * variables and its satellites.
 */
public class Form
{
  private DataSources m_dataSources;
  private final List<Controls> m_controls = new ArrayList<Controls>();
  private final Map<String, String> m_userVars = new LinkedHashMap<String, String>();
  private Collection<String[]> m_satellites;

  public Form()
  {
  }

  public void setDataSources(final DataSources dataSources)
  {
    m_dataSources = dataSources;
  }

  /**
   * The canvases, in the order they were added.
   */
  public Collection getControls()
  {
    return m_controls;
  }

  public void addControls(final Controls controls)
  {
    m_controls.add(controls);
  }

  /**
   * The ids of the canvases: the kinds of canvas (modes) the form has.
   */
  public Collection<String> getControlsTypes()
  {
    Collection<String> types = new ArrayList<String>();
    for (Controls controls : m_controls)
      types.add(controls.getId());
    return types;
  }

  public void addUserVar(final String key, final String value)
  {
    m_userVars.put(key, value);
  }

  /**
   * @param satellites for each satellite its parts
   */
  public void setSatellites(final Collection<String[]> satellites)
  {
    m_satellites = satellites;
  }

  /**
   * The form as an XML document: a Form element with the data sources, the canvases, the user
   * variables and the satellites.
   */
  public Document getFormStructure()
  {
    Element root = new Element("Form");
    if (m_dataSources != null)
      root.addContent(m_dataSources.toXML());
    for (Controls controls : m_controls)
      root.addContent(controls.toXML());
    for (Map.Entry<String, String> userVar : m_userVars.entrySet())
    {
      Element element = new Element("UserVar").setAttribute("key", userVar.getKey());
      ControlOrGroup.setAttribute(element, "value", userVar.getValue());
      root.addContent(element);
    }
    if (m_satellites != null)
      for (String[] satellite : m_satellites)
      {
        Element element = new Element("Satellite");
        for (String part : satellite)
          element.addContent(new Element("Part").setText(part));
        root.addContent(element);
      }
    return new Document(root);
  }
}
