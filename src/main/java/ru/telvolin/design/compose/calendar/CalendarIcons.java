/*
 * Three public static ints that are not final; the class is abstract, so it cannot be instantiated
 * directly.
 */
package ru.telvolin.design.compose.calendar;

public abstract class CalendarIcons {
    public static int icon1 = 2131232282;
    public static int icon2 = 2131232283;
    public static int icon3 = 2131232284;
}
