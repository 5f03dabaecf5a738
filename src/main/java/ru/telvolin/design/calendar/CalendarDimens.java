/*
 * Static int values for a small and a large margin.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarDimens {
    public static int marginSmall = 2131165268;
    public static int marginLarge = 2131165395;
}
