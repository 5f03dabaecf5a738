package ru.telvolin.money.components.chat;

/**
 * Chat view ids. view17 (2131362833) and view22 (2131363140) have the same values as
 * ToastViewIds.view1 and view2, so a lookup by either field finds the same view. The values are
 * not consecutive, so refer to each field by name.
 */
public abstract class ChatViewIds {

    public static int view1 = 2131362149;
    public static int view2 = 2131362153;
    public static int view3 = 2131362185;
    public static int view4 = 2131362210;
    public static int view5 = 2131362228;
    public static int view6 = 2131362232;
    public static int view7 = 2131362234;
    public static int view8 = 2131362235;
    public static int view9 = 2131362243;
    public static int view10 = 2131362273;
    public static int view11 = 2131362574;
    public static int view12 = 2131362598;
    public static int view13 = 2131362621;
    public static int view14 = 2131362687;
    public static int view15 = 2131362707;
    public static int view16 = 2131362708;
    public static int view17 = 2131362833;
    public static int view18 = 2131362864;
    public static int view19 = 2131362947;
    public static int view20 = 2131363061;
    public static int view21 = 2131363096;
    public static int view22 = 2131363140;
    public static int view23 = 2131363210;
    public static int view24 = 2131363319;
    public static int view25 = 2131363447;
    public static int view26 = 2131363469;
    public static int view27 = 2131363516;
    public static int view28 = 2131363550;
    public static int view29 = 2131363597;
    public static int view30 = 2131363696;
    public static int view31 = 2131363707;
    public static int view32 = 2131363966;
    public static int view33 = 2131364079;
    public static int view34 = 2131364137;
    public static int view35 = 2131364179;
}
