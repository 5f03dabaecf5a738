/*
 * Sixty-five public static int fields in an abstract class that declares nothing else. None is
 * final, so none is a constant expression: each read fetches the current value, the fields cannot
 * serve as switch case labels, and any code may reassign them.
 */
package com.google.android.material;

public abstract class b {
    /**
     * The fields are declared in name order with uppercase first, but the values rise a to z, then
     * A to Z, then a0 to m0; A at 2130969654 follows z's 2130969486.
     */
    public static int A = 2130969654;
    public static int B = 2130969655;
    public static int C = 2130969668;
    public static int D = 2130969669;
    public static int E = 2130969676;
    public static int F = 2130969688;
    public static int G = 2130969733;
    public static int H = 2130969736;
    public static int I = 2130969737;
    public static int J = 2130969739;
    public static int K = 2130969741;
    public static int L = 2130969742;
    public static int M = 2130969743;
    public static int N = 2130969747;
    public static int O = 2130969748;
    public static int P = 2130969749;
    public static int Q = 2130969751;
    public static int R = 2130969752;
    public static int S = 2130969755;
    public static int T = 2130969785;
    /**
     * U at 2130970001 is 216 above T, the widest step within A to Z.
     */
    public static int U = 2130970001;
    public static int V = 2130970146;
    public static int W = 2130970150;
    public static int X = 2130970151;
    public static int Y = 2130970152;
    public static int Z = 2130970180;
    /**
     * a, 2130968644, is the smallest value and m0, 2130970385, the largest; no two fields share a
     * value.
     */
    public static int a = 2130968644;
    public static int a0 = 2130970181;
    public static int b = 2130968652;
    public static int b0 = 2130970183;
    public static int c = 2130968688;
    public static int c0 = 2130970184;
    public static int d = 2130968725;
    public static int d0 = 2130970185;
    public static int e = 2130968726;
    public static int e0 = 2130970186;
    public static int f = 2130968728;
    public static int f0 = 2130970258;
    /**
     * g jumps 282 from f's 2130968728 to 2130969010, the widest step between lowercase neighbours.
     */
    public static int g = 2130969010;
    public static int g0 = 2130970275;
    public static int h = 2130969025;
    public static int h0 = 2130970293;
    public static int i = 2130969040;
    public static int i0 = 2130970306;
    public static int j = 2130969077;
    public static int j0 = 2130970325;
    public static int k = 2130969083;
    public static int k0 = 2130970336;
    public static int l = 2130969084;
    public static int l0 = 2130970381;
    public static int m = 2130969086;
    public static int m0 = 2130970385;
    public static int n = 2130969088;
    public static int o = 2130969102;
    public static int p = 2130969111;
    public static int q = 2130969118;
    public static int r = 2130969125;
    public static int s = 2130969272;
    public static int t = 2130969274;
    public static int u = 2130969275;
    public static int v = 2130969276;
    public static int w = 2130969288;
    public static int x = 2130969366;
    public static int y = 2130969485;
    public static int z = 2130969486;
}
