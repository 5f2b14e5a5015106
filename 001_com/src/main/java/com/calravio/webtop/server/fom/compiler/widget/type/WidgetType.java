package com.calravio.webtop.server.fom.compiler.widget.type;

/**
 * Whether a data widget shows its data or lets it be edited.
 */
public enum WidgetType
{
    SHOW,
    EDIT
}
