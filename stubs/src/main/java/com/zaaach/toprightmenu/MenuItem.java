package com.zaaach.toprightmenu;

/**
 * Stand-in for the TopRightMenu library's menu item: an icon and a text.
 */
public class MenuItem {
    final int icon;
    final String text;

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
