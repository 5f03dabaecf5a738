/*
 * Static int values for the arrow, check, close and calendar icons, read through the class name.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarDrawables {
    public static int iconArrowLeft = 2131230925;
    public static int iconArrowRight = 2131230926;
    public static int iconCheck = 2131230927;
    public static int iconClose = 2131230928;
    public static int iconCalendar = 2131230929;
}
