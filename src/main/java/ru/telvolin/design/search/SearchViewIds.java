package ru.telvolin.design.search;

/**
 * View ids read by SearchBinding.bind: the cancel button, the clear icon and the input.
 */
public abstract class SearchViewIds {
    public static int searchViewIdA = R.id.design_search_title;

    public static int searchViewIdB = R.id.design_search_icon;

    public static int searchViewIdC = R.id.design_search_input;
}
