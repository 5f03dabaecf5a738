/*
 * attrs holds three ints, so the values 0, 1 and 2 below are its only valid positions; none of the
 * fields is final.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatConfigIds {

    public static int[] attrs = {2130969078, 2130969991, 2130970030};
    public static int attr1 = 1;
    public static int attr2 = 2;
    public static int defaultAttr = 0;
}
