/*
 * Static int fields for the day and month style attributes.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarAttrs {
    public static int dayStyle = 2130903056;
    public static int monthStyle = 2130903057;
}
