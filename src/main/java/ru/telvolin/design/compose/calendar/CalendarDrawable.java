/*
 * One public static int field that is not final, so code anywhere can reassign it.
 */
package ru.telvolin.design.compose.calendar;

public abstract class CalendarDrawable {
    public static int drawable = 2131165268;
}
