/*
 * Holds string resource ids as mutable public static ints: literal values first, then copies of
 * R.string ids.
 */
package ru.telvolin.money.uikit;

public abstract class UikitStringIds {
	public static int stringIdA = 2132019737;
	public static int stringIdB = 2132019738;
	public static int stringIdC = 2132019739;
	public static int stringIdD = 2132019740;
	public static int stringIdE = 2132019741;
	public static int stringIdF = 2132019742;
	public static int stringIdG = 2132019750;
	public static int stringIdH = 2132019751;
	public static int stringIdI = 2132019753;
	public static int stringIdJ = 2132019754;
	public static int stringIdK = 2132019755;
	public static int stringIdL = 2132019756;
	public static int stringIdM = 2132019757;
	public static int dateFromHint = R.string.uikit_calendar_date_from_hint;
	public static int dateToHint = R.string.uikit_calendar_date_to_hint;
	/**
	 * Three plain R.string entries rather than one R.plurals resource, so choosing between them by
	 * count falls to the calling code.
	 */
	public static int daysFew = R.string.uikit_calendar_days_few;
	public static int daysMany = R.string.uikit_calendar_days_many;
	public static int daysOne = R.string.uikit_calendar_days_one;
}
