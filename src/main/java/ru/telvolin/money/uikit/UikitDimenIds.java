package ru.telvolin.money.uikit;

/**
 * None of these is final, so every use reads the field at runtime, and any caller can replace a
 * value.
 */
public abstract class UikitDimenIds {
    public static int dimenIdA = 2131166205;
    public static int dimenIdB = 2131166206;
    public static int dimenIdC = 2131166207;
    public static int dimenIdD = 2131166208;
    public static int dimenIdE = 2131166209;
    public static int dimenIdF = 2131166210;
    public static int dimenIdG = 2131166211;
    public static int dimenIdH = 2131166212;
    public static int dimenIdI = 2131166213;
    public static int dimenIdJ = 2131166217;
    public static int dimenIdK = 2131166218;
    public static int dimenIdL = 2131166219;
    public static int dimenIdM = 2131166220;
    public static int dimenIdN = 2131166221;
    public static int dimenIdO = 2131166222;
    public static int dimenIdP = 2131166223;
    public static int dimenIdQ = 2131166224;
    public static int dimenIdR = 2131166225;
    public static int dimenIdS = 2131166226;
    public static int dimenIdT = 2131166230;
    public static int dimenIdU = 2131166231;
    public static int dimenIdV = 2131166232;
    public static int dimenIdW = 2131166233;
    public static int dimenIdX = 2131166238;
    public static int dimenIdY = 2131166239;
    public static int dimenIdZ = 2131166252;
    public static int dimenIdA0 = 2131166300;
    public static int dimenIdB0 = 2131166301;
    public static int dimenIdC0 = 2131166302;
    public static int dimenIdD0 = 2131166303;
    public static int dimenIdE0 = 2131166304;
    public static int dimenIdF0 = 2131166306;
    public static int dimenIdG0 = 2131166307;
    public static int dimenIdH0 = 2131166308;
    public static int dimenIdI0 = 2131166309;
    public static int dimenIdJ0 = 2131166310;
    public static int dimenIdK0 = 2131166311;
    public static int dimenIdL0 = 2131166312;
    public static int dimenIdM0 = 2131166327;
    public static int dimenIdN0 = 2131166333;
    public static int dimenIdO0 = 2131166335;
    public static int dimenIdP0 = 2131166336;
    public static int dimenIdQ0 = 2131166348;
    public static int dimenIdR0 = 2131166350;
    public static int dimenIdS0 = 2131166351;
    public static int dimenIdT0 = 2131166353;
    public static int dimenIdU0 = 2131166367;
    public static int dimenIdV0 = 2131166368;
    public static int dimenIdW0 = 2131166369;
    public static int dimenIdX0 = 2131166370;
    public static int dimenIdY0 = 2131166371;
    public static int dimenIdZ0 = 2131166373;
    /**
     * The Alt series restarts lower. AltA is 2131166253, just above Z at 2131166252, and AltA0 at
     * 2131166374 follows Z0 at 2131166373. Ordering by name does not order by value.
     */
    public static int dimenIdAltA = 2131166253;
    public static int dimenIdAltB = 2131166254;
    public static int dimenIdAltC = 2131166255;
    public static int dimenIdAltD = 2131166268;
    public static int dimenIdAltE = 2131166269;
    public static int dimenIdAltF = 2131166270;
    public static int dimenIdAltG = 2131166271;
    public static int dimenIdAltH = 2131166272;
    public static int dimenIdAltI = 2131166273;
    public static int dimenIdAltJ = 2131166274;
    public static int dimenIdAltK = 2131166275;
    public static int dimenIdAltL = 2131166277;
    public static int dimenIdAltM = 2131166278;
    public static int dimenIdAltN = 2131166279;
    public static int dimenIdAltO = 2131166280;
    public static int dimenIdAltP = 2131166281;
    public static int dimenIdAltQ = 2131166282;
    public static int dimenIdAltR = 2131166283;
    public static int dimenIdAltS = 2131166284;
    public static int dimenIdAltT = 2131166285;
    public static int dimenIdAltU = 2131166286;
    public static int dimenIdAltV = 2131166287;
    public static int dimenIdAltW = 2131166288;
    public static int dimenIdAltX = 2131166289;
    public static int dimenIdAltY = 2131166294;
    public static int dimenIdAltZ = 2131166299;
    public static int dimenIdAltA0 = 2131166374;
    public static int dimenIdAltB0 = 2131166375;
    public static int dimenIdAltC0 = 2131166376;
    public static int dimenIdAltD0 = 2131166377;
    public static int dimenIdAltE0 = 2131166378;
    public static int dimenIdAltF0 = 2131166386;
    public static int dimenIdAltG0 = 2131166425;
    public static int dimenIdAltH0 = 2131166426;
    public static int dimenIdAltI0 = 2131166431;
    public static int dimenIdAltJ0 = 2131166432;
    public static int dimenIdAltK0 = 2131166433;
    public static int dimenIdAltL0 = 2131166434;
    public static int dimenIdAltM0 = 2131166457;
    public static int dimenIdAltN0 = 2131166458;
}
