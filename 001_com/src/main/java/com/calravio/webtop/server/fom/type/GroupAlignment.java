package com.calravio.webtop.server.fom.type;

/**
 * Which columns of the groups in a group are aligned with each other: the first, none or all.
 */
public enum GroupAlignment
{
  FIRST,
  NONE,
  ALL
}
