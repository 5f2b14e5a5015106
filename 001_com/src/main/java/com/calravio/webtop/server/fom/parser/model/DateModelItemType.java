package com.calravio.webtop.server.fom.parser.model;

/**
 * A date.
 */
public class DateModelItemType extends ModelItemType
{
}
