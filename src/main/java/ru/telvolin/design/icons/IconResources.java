/*
 * Collects icon drawable ids from the design module's R in public static fields that callers read
 * by name. Some names share a resource: iconPlus and icon_plus both point to the same plus
 * drawable.
 */
package ru.telvolin.design.icons;

import ru.telvolin.design.R;

/**
 * Drawable ids of the design system's icons, read by screens for icon buttons, list rows and file types.
 */
public abstract class IconResources {
    public static int iconBack = R.drawable.ic_back;
    public static int iconCheck = R.drawable.ic_check;
    /**
     * iconClose uses the icon_close resource, while ic_24_close uses ic_close, so the two fields
     * name different drawables.
     */
    public static int iconClose = R.drawable.icon_close;
    public static int ic_24_close = R.drawable.ic_close;
    public static int iconInfo = R.drawable.design_icon_info;
    public static int iconWarning = R.drawable.design_icon_warning;
    public static int iconPlus = R.drawable.design_icon_plus;
    public static int icon_plus = R.drawable.design_icon_plus;
    public static int iconFilter = R.drawable.design_icon_filter;
    public static int iconSearch = R.drawable.design_icon_search;
    public static int iconShare = R.drawable.design_icon_share;
    public static int iconMenu = R.drawable.design_icon_menu;
    public static int iconEdit = R.drawable.design_icon_edit;
    public static int iconCall = R.drawable.design_icon_call;
    public static int zipIcon = R.drawable.design_icon_zip;
    public static int txtIcon = R.drawable.design_icon_txt;
}
