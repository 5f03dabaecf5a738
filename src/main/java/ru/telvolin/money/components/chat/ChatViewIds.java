/*
 * Holds thirty-five numbered ints set from literals and twenty named ones read from R.id when this
 * class initializes. None is final, so any code may reassign them and none can serve as a switch
 * case label.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatViewIds {

    /**
     * Values rise strictly from view1 to view35, so field order matches numeric order.
     */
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
    /**
     * view17 holds the same number as ToastViewIds.view1, the id ToastBinding uses to find its
     * icon.
     */
    public static int view17 = 2131362833;
    public static int view18 = 2131362864;
    public static int view19 = 2131362947;
    public static int view20 = 2131363061;
    public static int view21 = 2131363096;
    /**
     * view22 holds the same number as ToastViewIds.view2, the id ToastBinding uses for its title.
     */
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
    /**
     * The named fields are copies of R.id values taken at class initialization, listed in
     * alphabetical order of their names.
     */
    public static int attachButton = R.id.chat_attach_button;
    public static int avatarImage = R.id.chat_avatar_image;
    public static int barrier = R.id.chat_barrier;
    public static int bottomGuideline = R.id.chat_bottom_guideline;
    public static int cancelButton = R.id.chat_cancel_button;
    public static int containerLayout = R.id.chat_container_layout;
    public static int contentGroup = R.id.chat_content_group;
    public static int divider = R.id.chat_divider;
    public static int emptyText = R.id.chat_empty_text;
    public static int inputField = R.id.chat_input_field;
    public static int inputGroup = R.id.chat_input_group;
    public static int leftIcon = R.id.chat_left_icon;
    public static int loader = R.id.chat_loader;
    public static int messagesList = R.id.chat_messages_list;
    public static int photoImage = R.id.chat_photo_image;
    public static int rightIcon = R.id.chat_right_icon;
    public static int sendButton = R.id.chat_send_button;
    public static int subtitleView = R.id.chat_subtitle_view;
    public static int titleView = R.id.chat_title_view;
    public static int topGuideline = R.id.chat_top_guideline;
}
