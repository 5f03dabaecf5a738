/*
 * A single public static int, reassignable since it is not final.
 */
package ru.telvolin.design.compose.calendar;

public abstract class CalendarTitle {
    public static int title = 2131886101;
}
