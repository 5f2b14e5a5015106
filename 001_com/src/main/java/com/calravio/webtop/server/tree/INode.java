package com.calravio.webtop.server.tree;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A node of a navigation tree.
 */
public interface INode
{
    String getID();

    String getType();

    String getIcon();

    String getLabel();

    String getDescription();

    String getAction();

    /** The backend the action runs on. */
    String getApplication();

    String getArguments();

    boolean hasChildren();

    /** Further String properties by name, or null. */
    Hashtable getAdditionalProperties();

    /**
     * @param load whether children not loaded yet are to be loaded
     * @return Enumeration of the INode children, or null when they are not (to be) loaded
     */
    Enumeration getChildren(boolean load);
}
