package com.calravio.webtop.server.fom;

/**
 * The kind of control an Edit is shown as.
 */
public enum ControlType
{
  EDITBOX,
  TEXTAREA,
  CHECKBOX,
  COMBOBOX,
  LISTBOX,
  LISTBOX_STRING,
  DATEBOX,
  TIMEBOX
}
