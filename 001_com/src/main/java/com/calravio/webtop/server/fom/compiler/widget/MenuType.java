/*
 * Fixed set of six menu kinds as typesafe EnumeratedType constants, each built once from its name.
 */
package com.calravio.webtop.server.fom.compiler.widget;

import com.calravio.webtop.util.EnumeratedType;

public class MenuType extends EnumeratedType {
    public static final MenuType PRINT = new MenuType("PRINT");
    public static final MenuType SPECIFIC = new MenuType("SPECIFIC");
    public static final MenuType TABSPECIFIC = new MenuType("TABSPECIFIC");
    public static final MenuType TABPRINT = new MenuType("TABPRINT");
    public static final MenuType SESSIONBUTTONBAR = new MenuType("SESSIONBUTTONBAR");
    public static final MenuType SUBMENU = new MenuType("SUBMENU");


    /**
     * Declared after all constants, so by the time this static field is initialized all six
     * constants above already exist.
     */
    public static final Info info = new Info(MenuType.class);

    protected MenuType(String name) {
        super(name);
    }
}
