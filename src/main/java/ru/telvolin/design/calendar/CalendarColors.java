/*
 * Named static int values for calendar colors, kept in an abstract class that is read statically
 * rather than instantiated.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarColors {
    public static int colorAccent = 2131099703;
    public static int colorBackground = 2131099711;
    public static int colorDivider = 2131099803;
    public static int colorText = 2131099884;
    public static int colorPrimary = 2131100630;
    public static int colorSelected = 2131100633;
    public static int colorHint = 2131100641;
}
