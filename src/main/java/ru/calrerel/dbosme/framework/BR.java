package ru.calrerel.dbosme.framework;

/**
 * Data binding variable ids of the framework's layouts, consecutive in alphabetical order of the
 * names; _all = 0 means every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int gravityCenter = 1;
    public static final int progress = 2;
}
