/*
 * Holds three non-final static ints whose literal values are consecutive.
 */
package ru.telvolin.design.toast;

public abstract class ToastDrawableIds {

    public static int drawable1 = 2131232354;
    public static int drawable2 = 2131232355;
    public static int drawable3 = 2131232356;
}
