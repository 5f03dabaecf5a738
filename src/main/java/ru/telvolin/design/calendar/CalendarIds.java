/*
 * Holds view ids for the calendar screens. The calendar bindings pass these ids to
 * ViewBindings.findChildViewById to find a child view. When a lookup returns null, they pass the
 * same id to getResourceName to build the error message. The fields are static and not final, so
 * they are read at the moment each lookup runs.
 */
package ru.telvolin.design.calendar;

public abstract class CalendarIds {
    public static int headerId = 2131362213;
    public static int yearId = 2131362278;
    public static int monthId = 2131362290;
    public static int dayId = 2131362291;
    public static int weekdayId = 2131362292;
    public static int pagerId = 2131362298;
    public static int applyButtonId = 2131362475;
    public static int cancelButtonId = 2131362476;
    public static int pickerId = 2131362486;
    public static int dividerId = 2131362487;
    public static int titleId = 2131362665;
    public static int subtitleId = 2131362666;
    public static int startButtonId = 2131363148;
    public static int endButtonId = 2131363149;
    public static int closeButtonId = 2131363151;
    public static int labelId = 2131363776;
    public static int contentId = 2131363777;
    public static int footerId = 2131363781;
    public static int okButtonId = 2131363812;
    public static int rootId = 2131363885;
    public static int toolbarId = 2131363887;
    public static int hintId = 2131364139;
    public static int barrierId = 2131364141;
}
