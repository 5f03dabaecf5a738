package ru.telvolin.design.compose.palette;

import androidx.compose.ui.graphics.x1;

/**
 * Twenty colors with heavy reuse: color4, 10 and 13; color3, 14 and 20; color1 and 15; color5 and
 * 11; color8 and 19; color9 and 18. Each is its own field, so a value change must be made in every
 * copy.
 */
public abstract class SurfacePalette {
    /**
     * color8 and color19 also equal AccentPalette.color1, and color16 equals AccentPalette.color6.
     */
    public static final long color1 = x1.c(4278190080L);
    /**
     * Names sort as strings, so color10 to color19 sit between color1 and color2.
     */
    public static final long color10 = x1.c(4288061352L);
    public static final long color11 = x1.c(4294967295L);
    public static final long color12 = x1.c(4294638330L);
    public static final long color13 = x1.c(4288061352L);
    public static final long color14 = x1.c(4284640375L);
    public static final long color15 = x1.c(4278190080L);
    public static final long color16 = x1.c(4285849483L);
    public static final long color17 = x1.c(4294942848L);
    public static final long color18 = x1.c(4282758908L);
    public static final long color19 = x1.c(4278222079L);
    public static final long color2 = x1.c(4280098851L);
    public static final long color20 = x1.c(4284640375L);
    public static final long color3 = x1.c(4284640375L);
    public static final long color4 = x1.c(4288061352L);
    public static final long color5 = x1.c(4294967295L);
    public static final long color6 = x1.c(4279415359L);
    public static final long color7 = x1.c(4293610003L);
    public static final long color8 = x1.c(4278222079L);
    public static final long color9 = x1.c(4282758908L);

    public static final long getColor1() {
        return color1;
    }

    public static final long getColor10() {
        return color10;
    }

    public static final long getColor11() {
        return color11;
    }

    public static final long getColor12() {
        return color12;
    }

    public static final long getColor13() {
        return color13;
    }

    public static final long getColor14() {
        return color14;
    }

    public static final long getColor15() {
        return color15;
    }

    public static final long getColor16() {
        return color16;
    }

    public static final long getColor17() {
        return color17;
    }

    public static final long getColor18() {
        return color18;
    }

    public static final long getColor19() {
        return color19;
    }

    public static final long getColor2() {
        return color2;
    }

    public static final long getColor20() {
        return color20;
    }

    public static final long getColor3() {
        return color3;
    }

    public static final long getColor4() {
        return color4;
    }

    public static final long getColor5() {
        return color5;
    }

    public static final long getColor6() {
        return color6;
    }

    public static final long getColor7() {
        return color7;
    }

    public static final long getColor8() {
        return color8;
    }

    public static final long getColor9() {
        return color9;
    }
}
