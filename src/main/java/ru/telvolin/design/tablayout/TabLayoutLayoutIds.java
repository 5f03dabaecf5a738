/*
 * Holds one public, non-final static int, layout1, set from a literal.
 */
package ru.telvolin.design.tablayout;

public abstract class TabLayoutLayoutIds {

    public static int layout1 = 2131558693;
}
