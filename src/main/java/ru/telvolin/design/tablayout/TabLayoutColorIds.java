/*
 * Holds six public static int fields set from literals; none is final, so any code can reassign
 * them.
 */
package ru.telvolin.design.tablayout;

public abstract class TabLayoutColorIds {

    public static int color1 = 2131099802;
    public static int color2 = 2131099803;
    public static int color3 = 2131099884;
    public static int color4 = 2131100574;
    public static int color5 = 2131100575;
    public static int color6 = 2131100633;
}
