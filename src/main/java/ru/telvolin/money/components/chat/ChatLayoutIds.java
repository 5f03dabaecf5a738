/*
 * Holds seventeen numbered ints set from literals, rising with the field number, and four named
 * ones read from R.layout when this class initializes.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatLayoutIds {

    public static int layout1 = 2131558669;
    public static int layout2 = 2131558671;
    public static int layout3 = 2131558672;
    public static int layout4 = 2131558673;
    public static int layout5 = 2131558674;
    public static int layout6 = 2131558675;
    public static int layout7 = 2131558676;
    public static int layout8 = 2131558677;
    public static int layout9 = 2131558678;
    public static int layout10 = 2131558679;
    public static int layout11 = 2131558680;
    public static int layout12 = 2131558681;
    public static int layout13 = 2131558682;
    public static int layout14 = 2131558683;
    public static int layout15 = 2131558684;
    public static int layout16 = 2131558685;
    public static int layout17 = 2131558686;
    /**
     * These named fields, like the numbered ones, are non-final, so reassigning one changes the
     * value every later reader sees.
     */
    public static int chatHeader = R.layout.chat_header;
    public static int chatScreen = R.layout.chat_screen;
    public static int chatText = R.layout.chat_text;
    public static int loaderCell = R.layout.chat_loader_cell;
}
