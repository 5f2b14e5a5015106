/*
 * Declares the calls that create a form's edits, buttons, dashboard buttons, labels and lines
 * beside or inside the element that implements it.
 */
package com.calravio.webtop.server.webtopform;

/**
 * Creates controls and adds them next to or into itself.
 */
public interface IWFControlFactory
{
    /**
     * dataLength caps the characters the edit takes; this form leaves the position unset.
     */
    WFEdit creaddWFEdit(WFEdit.Type type, WFSize size, int dataLength, WFDataSource config);

    WFEdit creaddWFEdit(WFEdit.Type type, WFPosition position, WFSize size, int dataLength, WFDataSource config);

    WFButton creaddWFButton(String[] captions, String iconName);

    WFDashboardButton creaddWFDashboardButton(String[] captions, String iconName, WFDataSource wfDataSource);

    WFLabel creaddWFLabel(String title);

    WFLabel creaddWFLabel(String title, WFSize size, WFPosition position);

    WFLine creaddWFLine(String label, WFSize size, WFPosition position, boolean vertical);
}
