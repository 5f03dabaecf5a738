package ru.telvolin.design.compose.palette;

import androidx.compose.ui.graphics.x1;

/**
 * Values come from two factories: x1.c takes a long, x1.b an int. Literals above 2147483647 only
 * fit the long form, so keep each value with the factory it uses.
 */
public abstract class NeutralPalette {
    /**
     * Several slots share a value: color1, 2, 3, 6 and 20; color5 and 11; color7 and 15; color9
     * and 13; color14 and 24; color18 and 19. Each is a separate field, so changing one does not
     * move its twins.
     */
    public static final long color1 = x1.c(4294967295L);
    public static final long color10 = x1.c(3959422975L);
    public static final long color11 = x1.c(4294112247L);
    public static final long color12 = x1.c(4294506747L);
    public static final long color13 = x1.b(1086112720);
    public static final long color14 = x1.c(4278190080L);
    public static final long color15 = x1.c(4280098851L);
    public static final long color16 = x1.c(4281086261L);
    public static final long color17 = x1.b(1501531289);
    public static final long color18 = x1.b(1080192119);
    public static final long color19 = x1.b(1080192119);
    public static final long color2 = x1.c(4294967295L);
    public static final long color20 = x1.c(4294967295L);
    public static final long color21 = x1.c(2568822819L);
    public static final long color22 = x1.b(871560183);
    public static final long color23 = x1.c(3942645760L);
    public static final long color24 = x1.c(4278190080L);
    public static final long color25 = x1.b(643984503);
    public static final long color26 = x1.b(444566681);
    public static final long color3 = x1.c(4294967295L);
    public static final long color4 = x1.c(2159854544L);
    public static final long color5 = x1.c(4294112247L);
    public static final long color6 = x1.c(4294967295L);
    public static final long color7 = x1.c(4280098851L);
    public static final long color8 = x1.b(1713184803);
    public static final long color9 = x1.b(1086112720);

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

    public static final long getColor21() {
        return color21;
    }

    public static final long getColor22() {
        return color22;
    }

    public static final long getColor23() {
        return color23;
    }

    public static final long getColor24() {
        return color24;
    }

    public static final long getColor25() {
        return color25;
    }

    public static final long getColor26() {
        return color26;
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
