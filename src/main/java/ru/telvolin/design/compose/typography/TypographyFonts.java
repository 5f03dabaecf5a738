/*
 * Twenty-six public static int constants, one for each named text style. The class is abstract, so
 * it cannot be instantiated directly and is used only through its static fields. The fields are
 * not final, so each value can be reassigned at runtime.
 */
package ru.telvolin.design.compose.typography;

public abstract class TypographyFonts {
    public static int headline = 2131296256;

    public static int title = 2131296257;

    public static int caption = 2131296258;

    public static int label = 2131296259;

    public static int overline = 2131296260;

    public static int button = 2131296261;

    public static int link = 2131296262;

    public static int input = 2131296263;

    public static int hint = 2131296264;

    public static int error = 2131296265;

    public static int subtitle = 2131296266;

    /**
     * This holds the same value as EditTextTextAppearance.body. They are two separate static
     * fields, so reassigning one leaves the other unchanged.
     */
    public static int body = 2131296267;

    public static int tooltip = 2131296273;

    public static int badge = 2131296274;

    public static int chip = 2131296275;

    public static int counter = 2131296276;

    public static int helper = 2131296277;

    public static int menu = 2131296278;

    public static int tab = 2131296279;

    public static int caption2 = 2131296280;

    public static int display = 2131296281;

    public static int mono = 2131296282;

    public static int quote = 2131296283;

    public static int large = 2131296284;

    public static int small = 2131296285;

    public static int medium = 2131296286;
}
