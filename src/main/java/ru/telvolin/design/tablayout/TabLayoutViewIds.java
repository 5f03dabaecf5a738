/*
 * Holds two non-final static ints whose literal values are consecutive.
 */
package ru.telvolin.design.tablayout;

public abstract class TabLayoutViewIds {

    public static int view1 = 2131363187;
    public static int view2 = 2131363188;
}
