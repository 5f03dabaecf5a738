package ru.calrerel.dbosme.corpcards;

/**
 * The data binding variable ids this module's bindings use, numbered as in the app's other BR
 * classes; _all = 0 means every property at once.
 */
public class BR {
    public static final int _all = 0;
    public static final int card = 5;
    public static final int cardsCirclesBackground = 6;
    public static final int transaction = 28;
}
