package ru.telvolin.money.components.chat;

/**
 * Chat dimension ids; the values are not consecutive, so refer to each field by name.
 */
public abstract class ChatDimenIds {

    public static int dimen1 = 2131166072;
    public static int dimen2 = 2131166073;
    public static int dimen3 = 2131166076;
    public static int dimen4 = 2131166085;
    public static int dimen5 = 2131166088;
    public static int dimen6 = 2131166089;
    public static int dimen7 = 2131166094;
    public static int dimen8 = 2131166096;
}
