package ru.telvolin.money.uikit;

/**
 * Values ascend through AltD, and the Alt entries continue right after Z: Z is 2132083607 and AltA
 * is 2132083608. None is final, so reads happen at runtime.
 */
public abstract class UikitStyleIds {
	public static int styleIdA = 2132083190;
	public static int styleIdB = 2132083211;
	public static int styleIdC = 2132083255;
	public static int styleIdD = 2132083513;
	public static int styleIdE = 2132083525;
	public static int styleIdF = 2132083526;
	public static int styleIdG = 2132083527;
	public static int styleIdH = 2132083528;
	public static int styleIdI = 2132083529;
	public static int styleIdJ = 2132083537;
	public static int styleIdK = 2132083538;
	public static int styleIdL = 2132083541;
	public static int styleIdM = 2132083542;
	public static int styleIdN = 2132083543;
	public static int styleIdO = 2132083544;
	public static int styleIdP = 2132083545;
	public static int styleIdQ = 2132083552;
	public static int styleIdR = 2132083562;
	public static int styleIdS = 2132083566;
	public static int styleIdT = 2132083577;
	public static int styleIdU = 2132083602;
	public static int styleIdV = 2132083603;
	public static int styleIdW = 2132083604;
	public static int styleIdX = 2132083605;
	public static int styleIdY = 2132083606;
	public static int styleIdZ = 2132083607;
	public static int styleIdAltA = 2132083608;
	public static int styleIdAltB = 2132083609;
	public static int styleIdAltC = 2132083614;
	public static int styleIdAltD = 2132083855;
}
