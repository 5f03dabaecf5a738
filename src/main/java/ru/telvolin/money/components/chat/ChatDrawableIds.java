package ru.telvolin.money.components.chat;

/**
 * Chat drawable ids. The values have gaps, for example drawable2 is 2131233348 and drawable3 is
 * 2131233350, so no entry can be computed from drawable1.
 */
public abstract class ChatDrawableIds {

    public static int drawable1 = 2131233347;
    public static int drawable2 = 2131233348;
    public static int drawable3 = 2131233350;
    public static int drawable4 = 2131233351;
    public static int drawable5 = 2131233352;
    public static int drawable6 = 2131233353;
    public static int drawable7 = 2131233356;
    public static int drawable8 = 2131233357;
    public static int drawable9 = 2131233358;
    public static int drawable10 = 2131233361;
    public static int drawable11 = 2131233362;
    public static int drawable12 = 2131233363;
    public static int drawable13 = 2131233365;
    public static int drawable14 = 2131233366;
}
