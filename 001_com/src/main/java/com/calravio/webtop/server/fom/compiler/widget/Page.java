package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.server.lang.Contract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class Page {

	private final List<CommandSet> m_areas = new ArrayList<CommandSet>();

	private final Collection<Page> m_nestedPages = new ArrayList<Page>();

	/**
	 * Sets the root group for this page.
	 * 
	 * @param rootGroup
	 */
	public abstract void setRootGroup(GroupWidget rootGroup);

	/**
	 * Gets the root group for this page.
	 * 
	 * @return the root group
	 */
	public abstract GroupWidget getRootGroup();

	/**
	 * Adds an area to the command set for this page/tab.
	 * 
	 * @param area Command area
	 */
	public void addArea(CommandSet area) {
		// A message is built only when checks are on and an area with this label already exists,
		// so labels are kept unique per page.
		Contract.require(!Contract.isOff() && containsArea(area.getLabel())
				? "an area called " + area.getLabel() + " should not be present" : null);

		m_areas.add(area);
	}

	public CommandSet getArea(String areaName) {
		// Building this message expects the area to exist. Without a match the method still
		// returns null.
		Contract.require(!Contract.isOff() && !containsArea(areaName) ? "an area called " + areaName + " should be present" : null);
		int count = m_areas.size();

		for (int i = 0; i < count; i++) {
			CommandSet a = m_areas.get(i);

			if (areaName.equals(a.getLabel())) {
				return a;
			}
		}

		return null;
	}

	/**
	 * areaName must not be null. Areas with a null label never match.
	 */
	public boolean containsArea(String areaName) {
		int count = m_areas.size();

		for (int i = 0; i < count; i++) {
			if (areaName.equals(m_areas.get(i).getLabel())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Associates the nestedPage with this page.
	 * 
	 * @param nestedPage	the page to be associated with this one
	 */
	public void addNestedPage(Page nestedPage) {

		// Duplicates are not checked; the same page can be added more than once.
		m_nestedPages.add(nestedPage);
	}
}
