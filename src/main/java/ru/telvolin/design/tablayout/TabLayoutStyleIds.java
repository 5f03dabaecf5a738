/*
 * Holds two public, non-final static ints, style1 and style2.
 */
package ru.telvolin.design.tablayout;

public abstract class TabLayoutStyleIds {

    public static int style1 = 2132083209;
    public static int style2 = 2132083218;
}
