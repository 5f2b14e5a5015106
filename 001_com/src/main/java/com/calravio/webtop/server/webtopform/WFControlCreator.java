package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.IControlOrGroupContainer;

/**
 * Layer for creation of some WebtopForm objects.
 * <P>Function is to create controls (edits, buttons, labels and lines) in the container that
 * the form element gives for them.
 */
class WFControlCreator
{
	private final IControlOrGroupContainer m_container;

	WFControlCreator(final WFBasicFormElement element) {
		super();
		m_container = element.getContainer();
	}

	final WFEdit creaddWFEdit(final WFEdit.Type type, final WFSize size, final int dataLength, final WFDataSource config) {
		return creaddWFEdit(type, null, size, dataLength, config);
	}

	/**
	 * A null position, size or data source is left unset.
	 */
	final WFEdit creaddWFEdit(final WFEdit.Type type, final WFPosition position, final WFSize size, final int dataLength, final WFDataSource config) {
		WFEdit edit = new WFEdit(m_container, type, dataLength);
		edit.setPosition(position);
		if (size != null)
			edit.setSize(size);
		edit.setWFDataSource(config);
		return edit;
	}

	/**
	 * The icon name is the id of the button.
	 */
	final WFButton creaddWFButton(final String[] captions, final String iconName) {
		return new WFButton(m_container, captions, iconName);
	}

	final WFDashboardButton creaddWFDashBoardButton(final String[] captions, final String iconName, final WFDataSource wfDataSource) {
		WFDashboardButton button = new WFDashboardButton(m_container, captions, iconName);
		button.setWFDataSource(wfDataSource);
		return button;
	}

	final WFLabel creaddWFLabel(final String title) {
		WFLabel label = new WFLabel(m_container);
		label.setLabel(title);
		return label;
	}

	/**
	 * A null position makes an unpositioned label; a null size is left unset.
	 */
	final WFLabel creaddWFLabel(final String title, final WFSize size, final WFPosition position) {
		WFLabel label = (position == null) ? new WFLabel(m_container) : new WFLabel(m_container, position);
		label.setLabel(title);
		if (size != null)
			label.setSize(size);
		return label;
	}

	/**
	 * A null position makes an unpositioned line; a null size is left unset.
	 */
	final WFLine creaddWFLine(final String label, final WFSize size, final WFPosition position, final boolean vertical) {
		WFLine line = (position == null) ? new WFLine(m_container) : new WFLine(m_container, position);
		line.setLabel(label);
		if (size != null)
			line.setSize(size);
		line.setVertical(vertical);
		return line;
	}
}
