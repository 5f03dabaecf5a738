/*
 * Holds twenty-seven numbered ints set from literals and four named ones read from R.string when
 * this class initializes; none is final.
 */
package ru.telvolin.money.components.chat;

public abstract class ChatStringIds {

    /**
     * Values ascend with the field number from string1 to string27, though not always by one.
     */
    public static int string1 = 2132018498;
    public static int string2 = 2132018499;
    public static int string3 = 2132018500;
    public static int string4 = 2132018509;
    public static int string5 = 2132018510;
    public static int string6 = 2132018513;
    public static int string7 = 2132018514;
    public static int string8 = 2132018515;
    public static int string9 = 2132018518;
    public static int string10 = 2132018519;
    public static int string11 = 2132018520;
    public static int string12 = 2132018521;
    public static int string13 = 2132018522;
    public static int string14 = 2132018523;
    public static int string15 = 2132018524;
    public static int string16 = 2132018525;
    public static int string17 = 2132018526;
    public static int string18 = 2132018527;
    public static int string19 = 2132018528;
    public static int string20 = 2132018529;
    public static int string21 = 2132018530;
    public static int string22 = 2132018531;
    public static int string23 = 2132018532;
    public static int string24 = 2132018533;
    public static int string25 = 2132018534;
    public static int string26 = 2132018535;
    public static int string27 = 2132018536;
    /**
     * Named fields keep the value read at initialization; reassigning one here does not change the
     * R.string field it came from.
     */
    public static int textCopied = R.string.chat_text_copied;
    public static int copyText = R.string.chat_copy_text;
    public static int shareTitle = R.string.chat_share_title;
    public static int chat_share = R.string.chat_share;
}
