/*
 * Holds eight public, non-final static ints set from literals in ascending order; being non-final,
 * they cannot serve as switch case labels.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatDimenIds {

    public static int avatarOffset = 2131166072;
    public static int groupTopMargin = 2131166073;
    public static int imageMaxHeightRatio = 2131166076;
    public static int imageMaxWidthRatio = 2131166085;
    public static int imagePadding = 2131166088;
    public static int messageTailMargin = 2131166089;
    public static int messageTailWidth = 2131166094;
    public static int messageTopMargin = 2131166096;
}
