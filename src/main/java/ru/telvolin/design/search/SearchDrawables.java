package ru.telvolin.design.search;

/**
 * Leading icon of the search field.
 */
public abstract class SearchDrawables {
    public static int A = R.drawable.design_ic_search;
}
