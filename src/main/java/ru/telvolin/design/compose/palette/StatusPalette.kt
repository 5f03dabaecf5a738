package ru.telvolin.design.compose.palette;

import androidx.compose.ui.graphics.x1;

/**
 * Repeated values: color1, 6 and 9; color5, 10 and 14; color8 and 16; color11, 12 and 13. color1
 * also matches BasePalette.color61 and color11 matches NeutralPalette.color17, each as a separate
 * copy.
 */
public abstract class StatusPalette {
    public static final long color1 = x1.c(4294901810L);
    public static final long color10 = x1.c(4294967295L);
    /**
     * color8, color11 to color13 and color16 use x1.b with an int; the rest use x1.c with a long.
     */
    public static final long color11 = x1.b(1501531289);
    public static final long color12 = x1.b(1501531289);
    public static final long color13 = x1.b(1501531289);
    public static final long color14 = x1.c(4294967295L);
    public static final long color15 = x1.c(4283982187L);
    public static final long color16 = x1.b(352321535);
    public static final long color2 = x1.c(4280098851L);
    public static final long color3 = x1.c(4294112247L);
    public static final long color4 = x1.c(2159854544L);
    public static final long color5 = x1.c(4294967295L);
    public static final long color6 = x1.c(4294901810L);
    public static final long color7 = x1.c(4289639869L);
    public static final long color8 = x1.b(352321535);
    public static final long color9 = x1.c(4294901810L);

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

    public static final long getColor2() {
        return color2;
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
