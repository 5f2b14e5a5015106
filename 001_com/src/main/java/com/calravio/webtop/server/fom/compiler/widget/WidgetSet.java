package com.calravio.webtop.server.fom.compiler.widget;

import java.util.LinkedHashSet;

/**
 * The widgets of a widget tree, flattened, in the order they were added.
 */
public class WidgetSet extends LinkedHashSet<Widget>
{
}
