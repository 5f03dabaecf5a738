package ru.telvolin.design.search;

/**
 * Attribute ids of Search: the int[] and the indexes of the cancel text, hint and search text.
 */
public abstract class SearchStyleables {
    public static int[] STEPPER_ATTRS = R.styleable.DesignSearch;

    public static int DEFAULT_MODE = R.styleable.DesignSearch_searchCancelText;

    public static int MODE_ONE = R.styleable.DesignSearch_searchHint;

    public static int MODE_TWO = R.styleable.DesignSearch_searchText;
}
