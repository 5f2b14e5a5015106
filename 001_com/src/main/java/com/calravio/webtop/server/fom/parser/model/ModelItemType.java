package com.calravio.webtop.server.fom.parser.model;

/**
 * The type of the data of a model item; the subclasses tell the kinds apart.
 */
public abstract class ModelItemType
{
}
