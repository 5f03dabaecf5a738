/*
 * Two public static ints, reassignable at run time because they are not final.
 */
package ru.telvolin.design.compose.calendar;

public abstract class CalendarLayouts {
    public static int layout1 = 2130903056;
    public static int layout2 = 2130903057;
}
