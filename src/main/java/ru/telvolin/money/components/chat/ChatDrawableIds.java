/*
 * Holds fourteen numbered ints set from literals and twelve named ones read from R.drawable when
 * this class initializes. None is final, so any code can reassign them and none can appear as a
 * switch case label.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatDrawableIds {

    /**
     * Values rise with the field number, from drawable1 to drawable14.
     */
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
    /**
     * defaultAvatar and AVATAR read the same R.drawable field, so they start equal; each holds its
     * own copy taken at initialization, so reassigning one later leaves the other unchanged.
     */
    public static int defaultAvatar = R.drawable.chat_default_avatar;
    public static int AVATAR = R.drawable.chat_default_avatar;
    public static int IC_BG_OUTGOING = R.drawable.incoming_first_body_background;
    public static int IC_BG_OUTGOING_SECONDARY = R.drawable.incoming_second_body_background;
    public static int outgoingMessageBackground = R.drawable.mts_money_chat_bg_outgoing_message;
    public static int outgoingMessageFirstBackground = R.drawable.mts_money_chat_bg_outgoing_message_first;
    public static int copyIcon = R.drawable.chat_copy_icon;
    public static int imagePlaceholder = R.drawable.chat_image_placeholder;
    public static int statusError = R.drawable.chat_status_error;
    public static int statusRead = R.drawable.chat_status_read;
    public static int statusSending = R.drawable.chat_status_sending;
    public static int statusSent = R.drawable.chat_status_sent;
}
