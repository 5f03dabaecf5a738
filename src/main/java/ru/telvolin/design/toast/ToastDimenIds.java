/*
 * Holds one public, non-final static int, dimen1, set from a literal.
 */
package ru.telvolin.design.toast;

public abstract class ToastDimenIds {

    public static int dimen1 = 2131166130;
}
