package ru.telvolin.money.uikit;

/**
 * These are four consecutive values, from A at 2131296268 through D at 2131296271.
 */
public abstract class UikitIdsPrimary {
    public static int viewIdA = 2131296268;
    public static int viewIdB = 2131296269;
    public static int viewIdC = 2131296270;
    public static int viewIdD = 2131296271;
}
