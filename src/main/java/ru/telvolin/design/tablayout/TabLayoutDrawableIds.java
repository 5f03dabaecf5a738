/*
 * Holds three public, non-final static ints set from literals.
 */
package ru.telvolin.design.tablayout;

public abstract class TabLayoutDrawableIds {

    public static int drawable1 = 2131233319;
    public static int drawable2 = 2131233320;
    public static int drawable3 = 2131233394;
}
