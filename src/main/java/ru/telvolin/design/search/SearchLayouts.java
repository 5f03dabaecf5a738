package ru.telvolin.design.search;

/**
 * Layout inflated by SearchBinding.
 */
public abstract class SearchLayouts {
    public static int searchLayout = R.layout.design_search;
}
