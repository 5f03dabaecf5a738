package ru.telvolin.design.compose.palette;

import androidx.compose.ui.graphics.x1;

/**
 * Sixty-one colors, all built with x1.c, but only color1, color10 and color61 have getters;
 * callers reach the rest through the public fields.
 */
public abstract class BasePalette {
    /**
     * Some values recur in other palettes as separate fields: color17 equals AccentPalette.color1,
     * color6 equals BrandPalette.color2, and color61 equals StatusPalette.color1. Editing one here
     * does not change those.
     */
    public static final long color1 = x1.c(4278190080L);
    /**
     * Declared in string order of names, so color10 follows color1 and color2 comes after color19.
     */
    public static final long color10 = x1.c(4294967295L);
    public static final long color11 = x1.c(4278198420L);
    public static final long color12 = x1.c(4278205879L);
    public static final long color13 = x1.c(4278276046L);
    public static final long color14 = x1.c(4284712160L);
    public static final long color15 = x1.c(4293389050L);
    public static final long color16 = x1.c(4278208682L);
    public static final long color17 = x1.c(4278222079L);
    public static final long color18 = x1.c(4278228989L);
    public static final long color19 = x1.c(4282758908L);
    public static final long color2 = x1.c(4280098851L);
    public static final long color20 = x1.c(4292998142L);
    public static final long color21 = x1.c(4278219341L);
    public static final long color22 = x1.c(4278428027L);
    public static final long color23 = x1.c(4278239643L);
    public static final long color24 = x1.c(4278245820L);
    public static final long color25 = x1.c(4292868597L);
    public static final long color26 = x1.c(4278351650L);
    public static final long color27 = x1.c(4278495810L);
    public static final long color28 = x1.c(4280733016L);
    public static final long color29 = x1.c(4285849483L);
    public static final long color3 = x1.c(4281086261L);
    public static final long color30 = x1.c(4293458667L);
    public static final long color31 = x1.c(4286611969L);
    public static final long color32 = x1.c(4289118464L);
    public static final long color33 = x1.c(4290898717L);
    public static final long color34 = x1.c(4292080491L);
    public static final long color35 = x1.c(4294508263L);
    public static final long color36 = x1.c(4294147865L);
    public static final long color37 = x1.c(4294623281L);
    public static final long color38 = x1.c(4294698809L);
    public static final long color39 = x1.c(4294832503L);
    public static final long color4 = x1.c(4282600017L);
    public static final long color40 = x1.c(4294966760L);
    public static final long color41 = x1.c(4290393610L);
    public static final long color42 = x1.c(4292889111L);
    public static final long color43 = x1.c(4294530849L);
    public static final long color44 = x1.c(4294942848L);
    public static final long color45 = x1.c(4294699495L);
    public static final long color46 = x1.c(4287496255L);
    public static final long color47 = x1.c(4291105605L);
    public static final long color48 = x1.c(4293533513L);
    public static final long color49 = x1.c(4294270846L);
    public static final long color5 = x1.c(4284640375L);
    public static final long color50 = x1.c(4294960361L);
    public static final long color51 = x1.c(4286526307L);
    public static final long color52 = x1.c(4290461817L);
    public static final long color53 = x1.c(4293216391L);
    public static final long color54 = x1.c(4293293997L);
    public static final long color55 = x1.c(4294567920L);
    public static final long color56 = x1.c(4282850401L);
    public static final long color57 = x1.c(4285345145L);
    public static final long color58 = x1.c(4287117448L);
    public static final long color59 = x1.c(4289228455L);
    public static final long color6 = x1.c(4288061352L);
    public static final long color60 = x1.c(4293978096L);
    public static final long color61 = x1.c(4294901810L);
    public static final long color7 = x1.c(4290494919L);
    public static final long color8 = x1.c(4293060075L);
    public static final long color9 = x1.c(4294112247L);

    public static final long getColor1() {
        return color1;
    }

    public static final long getColor10() {
        return color10;
    }

    public static final long getColor61() {
        return color61;
    }
}
