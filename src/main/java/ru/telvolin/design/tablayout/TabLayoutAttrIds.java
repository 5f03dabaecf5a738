package ru.telvolin.design.tablayout;

/**
 * Attribute ids of the tab layout: the int[] and the index of the indicator style.
 */
public abstract class TabLayoutAttrIds {

    public static int[] INT_ARRAY = R.styleable.DesignTabLayout;
    public static int ATTR = R.styleable.DesignTabLayout_tabIndicatorStyle;
}
