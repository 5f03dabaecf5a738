/*
 * layout1 is the layout that ToastBinding inflates; it is non-final, so reassigning it changes
 * what inflate loads.
 */
package ru.telvolin.design.toast;

public abstract class ToastLayoutIds {

    public static int layout1 = 2131558592;
}
