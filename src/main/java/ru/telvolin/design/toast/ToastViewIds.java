/*
 * Holds the four child ids that ToastBinding.bind looks up, in field order.
 */
package ru.telvolin.design.toast;

public abstract class ToastViewIds {

    public static int view1 = 2131362833;
    public static int view2 = 2131363140;
    public static int view3 = 2131364082;
    public static int view4 = 2131364114;
}
