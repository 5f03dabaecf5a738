package ru.telvolin.design.compose.palette;

import androidx.compose.ui.graphics.x1;

/**
 * color2 and color5 hold the same value, also found in BasePalette.color6; color6 matches
 * BasePalette.color5 and color3 matches BasePalette.color7.
 */
public abstract class BrandPalette {
    public static final long color1 = x1.c(4278190080L);
    public static final long color2 = x1.c(4288061352L);
    public static final long color3 = x1.c(4290494919L);
    public static final long color4 = x1.c(4294967295L);
    public static final long color5 = x1.c(4288061352L);
    public static final long color6 = x1.c(4284640375L);

    public static final long getColor1() {
        return color1;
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
}
