package com.calravio.webtop.server.fom.compiler.widget;

/**
 * A widget that contains other widgets.
 */
public interface IContainer
{
}
