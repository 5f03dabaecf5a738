/*
 * Layout ids; the calendar bindings pass layoutCalendar and layoutPicker to LayoutInflater.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarLayouts {
    public static int layoutCalendar = 2131558502;
    public static int layoutDay = 2131558656;
    public static int layoutMonth = 2131558657;
    public static int layoutPicker = 2131558658;
    public static int layoutWeek = 2131558659;
}
