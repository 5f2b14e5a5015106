package com.calravio.webtop.server.fom.parser.model;

/**
 * One of an enumerated set of values.
 */
public class EnumModelItemType extends ModelItemType
{
}
