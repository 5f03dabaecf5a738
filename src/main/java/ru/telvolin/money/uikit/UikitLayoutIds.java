/*
 * Holds layout resource ids for inflation: int literals first, then fields copied from R.layout at
 * class initialisation. All are mutable public static ints.
 */
package ru.telvolin.money.uikit;

public abstract class UikitLayoutIds {
    public static int layoutIdA = 2131558792;
    public static int layoutIdB = 2131558793;
    public static int layoutIdC = 2131558794;
    public static int layoutIdD = 2131558798;
    public static int layoutIdE = 2131558806;
    public static int layoutIdF = 2131558807;
    public static int layoutIdG = 2131558810;
    public static int layoutIdH = 2131558811;
    public static int layoutIdI = 2131558813;
    public static int layoutIdJ = 2131558816;
    public static int layoutIdK = 2131558817;
    public static int layoutIdL = 2131558833;
    public static int layoutIdM = 2131558841;
    public static int layoutIdN = 2131558847;
    public static int layoutIdO = 2131558848;
    public static int layoutIdP = 2131558851;
    public static int layoutIdQ = 2131558852;
    public static int layoutIdR = 2131558853;
    /**
     * The names do not follow the layouts: contentRow is uikit_result_page_cell, progressCard
     * uikit_snackbar_notification, recyclerList uikit_suggestion_bar and threeIcons
     * uikit_toggle_cell.
     */
    public static int badgeCell = R.layout.uikit_badge_cell;
    public static int contentRow = R.layout.uikit_result_page_cell;
    public static int progressCard = R.layout.uikit_snackbar_notification;
    public static int recyclerList = R.layout.uikit_suggestion_bar;
    public static int threeIcons = R.layout.uikit_toggle_cell;
}
