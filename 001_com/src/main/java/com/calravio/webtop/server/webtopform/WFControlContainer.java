package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.ControlOrGroup;
import com.calravio.webtop.server.fom.Group;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.webtopform.type.WFAlignment;

/**
 * A container of controls (a group, grid or tab): it creates the controls and subgroups in it
 * and keeps track of the subgroups placed next to each other in a row.
 */
abstract class WFControlContainer extends WFContainer
{
	private WFControlContainerType m_type = WFControlContainerType.REGULAR;
	private int m_subGroupsNextToEachOther;
	private int m_numberOfSubGroups;
	private Group m_subGroupContainer;

	WFControlContainer() {
		super();
	}

	WFControlContainer(final IControlOrGroupContainer container, final ControlOrGroup controlOrGroup) {
		super(container, controlOrGroup);
	}

	/**
	 * The columns a group exposes for its alignment; a null alignment exposes all.
	 */
	static ControlOrGroup.Columns getColumns(final WFAlignment alignment) {
		if (WFAlignment.FIRST_ALIGNED.equals(alignment))
			return ControlOrGroup.Columns.FIRST;
		if (WFAlignment.NONE_ALIGNED.equals(alignment))
			return ControlOrGroup.Columns.NONE;
		return ControlOrGroup.Columns.ALL;
	}

	final void setType(final WFControlContainerType type) {
		m_type = type;
	}

	final WFControlContainerType getType() {
		return m_type;
	}

	/**
	 * How many subgroups with layout NEXT_TO_OTHER share a row.
	 */
	void setSubGroupsNextToEachOther(final int subGroupsNextToEachOther) {
		m_subGroupsNextToEachOther = subGroupsNextToEachOther;
	}

	int getSubGroupsNextToEachOther() {
		return m_subGroupsNextToEachOther;
	}

	/**
	 * Subgroups are placed next to each other only in a container that has a number of them per
	 * row.
	 */
	final boolean layoutApplicable() {
		return getSubGroupsNextToEachOther() > 0;
	}

	/**
	 * The number of subgroups placed next to each other so far in the current run.
	 */
	final int getNumberOfSubGroups() {
		return m_numberOfSubGroups;
	}

	final void setNumberOfSubGroups(final int numberOfSubGroups) {
		m_numberOfSubGroups = numberOfSubGroups;
	}

	final void incrementNumberOfSubGroups() {
		m_numberOfSubGroups++;
	}

	/**
	 * The group holding the current run of subgroups next to each other, or null.
	 */
	final IControlOrGroupContainer getSubGroupContainer() {
		return m_subGroupContainer;
	}

	final void setSubGroupContainer(final Group subGroupContainer) {
		m_subGroupContainer = subGroupContainer;
	}

	public void setSize(final WFSize size) {
		getControlOrGroup().setSize(size.getSize());
	}

	public WFGroup creaddWFGroup(final String id) {
		return new WFContainerCreator(this).creaddWFGroup(null, 0, null, id);
	}

	/**
	 * @param alignment the alignment of the columns of the new group
	 * @param number the number of subgroups of the new group next to each other
	 * @param layout NEXT_TO_OTHER puts the new group next to its previous NEXT_TO_OTHER siblings
	 */
	public WFGroup creaddWFGroup(final WFAlignment alignment, final int number, final WFGroup.Layout layout) {
		return new WFContainerCreator(this).creaddWFGroup(alignment, number, layout);
	}

	/**
	 * Creates a grid in the container of this group and splits this group around it, see
	 * WFContainerCreator.
	 */
	public WFGrid creaddWFGrid(final int y, final int bottom, final int initialheight, final int numberofrows, final int rowheight) {
		return new WFContainerCreator(this).creaddWFGrid(y, bottom, initialheight, numberofrows, rowheight);
	}

	public WFCommandArea creaddWFCommandArea(final WFCommandArea.AreaType areaType) {
		return super.creaddWFCommandArea(areaType);
	}

	public WFEdit creaddWFEdit(final WFEdit.Type type, final WFSize size, final int dataLength, final WFDataSource config) {
		return new WFControlCreator(this).creaddWFEdit(type, size, dataLength, config);
	}

	public WFEdit creaddWFEdit(final WFEdit.Type type, final WFPosition position, final WFSize size, final int dataLength, final WFDataSource config) {
		return new WFControlCreator(this).creaddWFEdit(type, position, size, dataLength, config);
	}

	public WFDashboardButton creaddWFDashboardButton(final String[] captions, final String iconName, final WFDataSource wfDataSource) {
		return new WFControlCreator(this).creaddWFDashBoardButton(captions, iconName, wfDataSource);
	}

	public WFLabel creaddWFLabel(final String title) {
		return new WFControlCreator(this).creaddWFLabel(title);
	}

	public WFLabel creaddWFLabel(final String title, final WFSize size, final WFPosition position) {
		return new WFControlCreator(this).creaddWFLabel(title, size, position);
	}

	public WFLine creaddWFLine(final String label, final WFSize size, final WFPosition position, final boolean vertical) {
		return new WFControlCreator(this).creaddWFLine(label, size, position, vertical);
	}
}
