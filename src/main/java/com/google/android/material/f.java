/*
 * Fifty-seven public static int fields, none final, in an abstract class declaring nothing else;
 * reads always see the latest assignment, and the fields cannot serve as switch case labels.
 * Values rise through a to z, A to Z, then a0 to e0, unlike the uppercase-first declaration order.
 */
package com.google.android.material;

public abstract class f {
    public static int A = 2131363167;
    public static int B = 2131363168;
    public static int C = 2131363169;
    public static int D = 2131363172;
    public static int E = 2131363174;
    public static int F = 2131363175;
    public static int G = 2131363179;
    public static int H = 2131363181;
    public static int I = 2131363182;
    public static int J = 2131363185;
    public static int K = 2131363225;
    public static int L = 2131363226;
    public static int M = 2131363227;
    public static int N = 2131363228;
    public static int O = 2131363229;
    public static int P = 2131363230;
    /**
     * Q, R, S and U each sit 47 to 356 above their predecessor, the widest uppercase steps;
     * elsewhere in A to Z the gap is at most 40.
     */
    public static int Q = 2131363586;
    public static int R = 2131363689;
    public static int S = 2131363736;
    public static int T = 2131363737;
    public static int U = 2131364068;
    public static int V = 2131364069;
    public static int W = 2131364071;
    public static int X = 2131364072;
    public static int Y = 2131364073;
    public static int Z = 2131364074;
    /**
     * a, 2131362303, is the smallest value and e0, 2131364210, the largest.
     */
    public static int a = 2131362303;
    public static int a0 = 2131364075;
    public static int b = 2131362357;
    public static int b0 = 2131364076;
    public static int c = 2131362366;
    public static int c0 = 2131364153;
    public static int d = 2131362402;
    public static int d0 = 2131364190;
    public static int e = 2131362431;
    public static int e0 = 2131364210;
    public static int f = 2131362534;
    public static int g = 2131362536;
    public static int h = 2131362537;
    public static int i = 2131362763;
    public static int j = 2131362939;
    /**
     * k lands 177 above j, after which k through z and on into A climb by at most 21.
     */
    public static int k = 2131363116;
    public static int l = 2131363117;
    public static int m = 2131363118;
    public static int n = 2131363121;
    public static int o = 2131363123;
    public static int p = 2131363124;
    public static int q = 2131363126;
    public static int r = 2131363133;
    public static int s = 2131363154;
    public static int t = 2131363156;
    public static int u = 2131363157;
    public static int v = 2131363158;
    public static int w = 2131363159;
    public static int x = 2131363164;
    public static int y = 2131363165;
    public static int z = 2131363166;
}
