/*
 * Collects color resource ids in public static int fields. The first group holds int literals and
 * the rest copy R.color ids when the class initialises. None of the fields is final, so any code
 * can reassign one and later readers see the new value. Because they are not compile-time
 * constants, they cannot serve as switch case labels.
 */
package ru.telvolin.money.uikit;

public abstract class UikitColorIds {
	/**
	 * Plain literals, fixed in this source rather than taken from the generated R class like the
	 * fields further down.
	 */
	public static int colorIdA = 2131099700;
	public static int colorIdB = 2131099759;
	public static int colorIdC = 2131099795;
	public static int colorIdD = 2131099805;
	public static int colorIdE = 2131099886;
	public static int colorIdF = 2131099908;
	public static int colorIdG = 2131100582;
	public static int colorIdH = 2131100629;
	public static int colorIdI = 2131100633;
	public static int colorIdJ = 2131100634;
	public static int colorIdK = 2131100637;
	public static int colorIdL = 2131100652;
	public static int colorIdM = 2131100653;
	public static int colorIdN = 2131100654;
	public static int colorIdO = 2131100656;
	public static int colorIdP = 2131100657;
	public static int colorIdQ = 2131100659;
	public static int colorIdR = 2131100670;
	public static int colorIdS = 2131100674;
	public static int colorIdT = 2131100675;
	public static int colorIdU = 2131100676;
	public static int colorIdV = 2131100677;
	public static int colorIdW = 2131100678;
	public static int colorIdX = 2131100680;
	public static int colorIdY = 2131100681;
	public static int colorIdZ = 2131100685;
	public static int colorIdAltA = 2131100692;
	public static int colorIdAltB = 2131100694;
	public static int colorIdAltC = 2131100705;
	/**
	 * From here each field takes its value from an R.color id when the class is first loaded.
	 */
	public static int black = R.color.uikit_black;
	public static int blackout = R.color.uikit_blackout;
	public static int calendarDayHighlightColor = R.color.uikit_calendar_day_highlight;
	public static int calendarDaysColor = R.color.uikit_calendar_days;
	public static int calendarSelectedTextColor = R.color.uikit_calendar_selected_text;
	public static int calendarWeekLabelsColor = R.color.uikit_calendar_week_labels;
	public static int calendarWeekendColor = R.color.uikit_calendar_weekend;
	public static int darkTitleWithSubtitle = R.color.uikit_dark_title_with_subtitle;
	public static int defaultColorId = R.color.uikit_default_text;
	public static int deleteTextColor = R.color.uikit_delete_text;
	public static int errorColorId = R.color.uikit_error_text;
	public static int gray = R.color.uikit_gray;
	public static int highlightTextColor = R.color.uikit_highlight_text;
	public static int iconBackground = R.color.uikit_icon_background;
	public static int inputTextColor = R.color.uikit_input_text;
	public static int labelText = R.color.uikit_label_text;
	public static int normalTextColor = R.color.uikit_normal_text;
	/**
	 * Both hold color ids, uikit_loader_background and uikit_loader_dots, so pass them to color
	 * lookups, not dimension lookups.
	 */
	public static int paddingHorizontal = R.color.uikit_loader_background;
	public static int paddingVertical = R.color.uikit_loader_dots;
	public static int regularColorId = R.color.uikit_regular_text;
	public static int serviceColor = R.color.uikit_service;
	/**
	 * Also color ids, uikit_sheet_close_tint and uikit_sheet_danger_text, though the names read
	 * like sizes.
	 */
	public static int spacingElevation = R.color.uikit_sheet_close_tint;
	public static int spacingRadius = R.color.uikit_sheet_danger_text;
	public static int transparent = R.color.uikit_transparent;
	public static int uikit_input_background_color_selector = R.color.uikit_input_background_color_selector;
	public static int uikit_label_disabled = R.color.uikit_label_disabled;
	public static int uikit_money_black_60 = R.color.uikit_money_black_60;
	public static int white = R.color.uikit_white;
}
