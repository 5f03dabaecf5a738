/*
 * Seventeen public static int constants named for edit-text icons. They cover clear, password
 * visibility, search and status, then arrows, calendar, contact, lock, user and add.
 */
package ru.telvolin.design.edittext;

public abstract class EditTextDrawables {
    public static int iconClear = 2131232297;

    public static int iconEye = 2131232299;

    public static int iconEyeOff = 2131232304;

    public static int iconSearch = 2131232305;

    public static int iconError = 2131232306;

    public static int iconWarning = 2131232307;

    public static int iconSuccess = 2131232308;

    public static int iconCheck = 2131233315;

    public static int iconInfo = 2131233316;

    public static int iconArrowDown = 2131233317;

    public static int iconArrowUp = 2131233318;

    public static int iconCalendar = 2131233321;

    public static int iconPhone = 2131233323;

    public static int iconMail = 2131233324;

    public static int iconLock = 2131233325;

    public static int iconUser = 2131233333;

    public static int iconAdd = 2131233334;
}
