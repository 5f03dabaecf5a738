/*
 * Ten public static int fields that are not final, read through the class; the class is abstract,
 * so it cannot be instantiated directly.
 */
package ru.telvolin.design.compose.calendar;

public abstract class CalendarTexts {
    public static int text1 = 2132017465;
    /**
     * Fields are declared in text order, so text10 sits after text1, not after text9.
     */
    public static int text10 = 2132019833;
    public static int text2 = 2132017466;
    public static int text3 = 2132017844;
    public static int text4 = 2132017990;
    public static int text5 = 2132019255;
    public static int text6 = 2132019256;
    public static int text7 = 2132019456;
    public static int text8 = 2132019710;
    public static int text9 = 2132019711;
}
