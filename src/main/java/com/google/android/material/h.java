/*
 * Twenty-seven public static int fields, none final, in an abstract class with no other members;
 * values climb from a at 2131558448 through z, and A, though declared first, holds the largest,
 * 2131558652.
 */
package com.google.android.material;

public abstract class h {
    public static int A = 2131558652;
    public static int a = 2131558448;
    public static int b = 2131558449;
    public static int c = 2131558450;
    public static int d = 2131558451;
    public static int e = 2131558452;
    public static int f = 2131558453;
    public static int g = 2131558460;
    public static int h = 2131558461;
    public static int i = 2131558462;
    /**
     * j jumps 153 above i's 2131558462; every other neighbouring pair differs by 1 to 9.
     */
    public static int j = 2131558615;
    public static int k = 2131558616;
    public static int l = 2131558617;
    public static int m = 2131558619;
    public static int n = 2131558620;
    public static int o = 2131558621;
    public static int p = 2131558630;
    public static int q = 2131558631;
    public static int r = 2131558632;
    public static int s = 2131558634;
    public static int t = 2131558636;
    public static int u = 2131558639;
    public static int v = 2131558640;
    public static int w = 2131558641;
    public static int x = 2131558642;
    public static int y = 2131558645;
    public static int z = 2131558646;
}
