/*
 * Static int values for the calendar's text labels, such as apply, cancel, today and close,
 * grouped in an abstract holder class.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarStrings {
    public static int stringCancel = 2132017844;
    public static int stringApply = 2132019230;
    public static int stringToday = 2132019255;
    public static int stringSelectDate = 2132019256;
    public static int stringMonth = 2132019456;
    public static int stringYear = 2132019710;
    public static int stringDay = 2132019711;
    public static int stringWeek = 2132019715;
    public static int stringClose = 2132019833;
}
