/*
 * Mixes literal view ids with font and color resource ids, all in mutable public static ints.
 */
package ru.telvolin.money.uikit;

public abstract class UikitIdsPrimary {
    public static int viewIdA = 2131296268;
    public static int viewIdB = 2131296269;
    public static int viewIdC = 2131296270;
    public static int viewIdD = 2131296271;
    public static int calendarDaysFont = R.font.uikit_font_regular;
    public static int calendarSelectedDayFont = R.font.uikit_font_medium;
    public static int labelFont = R.font.uikit_font_regular;
    /**
     * Both hold font ids: marginElevation shares uikit_font_medium with calendarSelectedDayFont,
     * and marginRadius shares uikit_font_regular with labelFont.
     */
    public static int marginElevation = R.font.uikit_font_medium;
    public static int marginRadius = R.font.uikit_font_regular;
    public static int textFont = R.font.uikit_font_regular;
    /**
     * Color selector resource ids, not view or font ids.
     */
    public static int uikit_input_hint_color_selector = R.color.uikit_input_hint_color_selector;
    public static int uikit_input_icon_color_selector = R.color.uikit_input_icon_color_selector;
}
