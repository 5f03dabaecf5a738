/*
 * Holds four non-final static ints whose literal values are consecutive, dimen1 through dimen4.
 */
package ru.telvolin.design.tablayout;

public abstract class TabLayoutDimenIds {

    public static int dimen1 = 2131166123;
    public static int dimen2 = 2131166124;
    public static int dimen3 = 2131166125;
    public static int dimen4 = 2131166126;
}
