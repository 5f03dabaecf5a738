/*
 * Holds a single static int value for the calendar theme.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarStyles {
    public static int themeCalendar = 2131886095;
}
