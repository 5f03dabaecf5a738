package ru.telvolin.design.compose.palette;

import androidx.compose.ui.graphics.x1;

/**
 * Sixteen colors in two repeating halves: color9 to color12 equal color5 to color8, and color13 to
 * color16 equal color1 to color4. Each is its own field, so editing one value leaves its twin
 * unchanged.
 */
public abstract class AccentPalette {
    /**
     * Fields are listed in string order of their names, so color10 to color16 come right after
     * color1.
     */
    public static final long color1 = x1.c(4278222079L);
    public static final long color10 = x1.c(4285849483L);
    public static final long color11 = x1.c(4294628989L);
    public static final long color12 = x1.c(4294609508L);
    public static final long color13 = x1.c(4278222079L);
    public static final long color14 = x1.c(4280733016L);
    public static final long color15 = x1.c(4294623281L);
    public static final long color16 = x1.c(4294530849L);
    public static final long color2 = x1.c(4280733016L);
    public static final long color3 = x1.c(4294623281L);
    public static final long color4 = x1.c(4294530849L);
    public static final long color5 = x1.c(4282758908L);
    public static final long color6 = x1.c(4285849483L);
    public static final long color7 = x1.c(4294628989L);
    public static final long color8 = x1.c(4294609508L);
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
