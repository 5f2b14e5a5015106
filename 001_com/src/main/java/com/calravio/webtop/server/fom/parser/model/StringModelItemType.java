package com.calravio.webtop.server.fom.parser.model;

/**
 * A string.
 */
public class StringModelItemType extends ModelItemType
{
}
