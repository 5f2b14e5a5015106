package com.calravio.webtop.server.fom.type;

/**
 * How a control or group is laid out: the button modes of commands, command areas, horizontal
 * grids, positioned groups and tab sets.
 */
public enum LayoutType
{
  FORCE_BUTTON,
  NO_BUTTON,
  BUTTON,
  DEFAULT_BUTTON,
  AREA,
  HORIZONTAL,
  POSITIONED,
  TABBED
}
