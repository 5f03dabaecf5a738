package ru.telvolin.money.uikit;

/**
 * These are mutable static ints that ascend in declaration order from A through AltC. Because none
 * is final, each use reads the current value at runtime.
 */
public abstract class UikitColorIds {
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
}
