package com.calravio.webtop.server.fom.type;

/**
 * How a container places its children, given by its children per row: 1 is a single column, -1
 * puts all in a single row, any other number fills rows of that many.
 */
public enum ContainerOrientation
{
  SINGLE_COLUMN,
  SINGLE_ROW,
  MULTI_ROW_AND_COLUMN
}
