/*
 * Seventy-two public static int fields, none final, in an abstract class that declares nothing
 * else, so any code may reassign them and every read fetches the current value. They are declared
 * in name order with uppercase first, yet their values rise a to z, A to Z, then a0 to t0, with no
 * two equal.
 */
package com.google.android.material;

public abstract class d {
    /**
     * A, 2131165790, is 6 above z at 2131165784, so the uppercase run continues the lowercase one.
     */
    public static int A = 2131165790;
    public static int B = 2131165798;
    public static int C = 2131165799;
    public static int D = 2131165800;
    public static int E = 2131165801;
    public static int F = 2131165802;
    public static int G = 2131165803;
    public static int H = 2131165804;
    public static int I = 2131165805;
    public static int J = 2131165806;
    public static int K = 2131165807;
    public static int L = 2131165811;
    public static int M = 2131165812;
    public static int N = 2131165819;
    public static int O = 2131165820;
    public static int P = 2131165823;
    /**
     * Q jumps 39 past P's 2131165823, while every other step within A to Z is 1 to 12.
     */
    public static int Q = 2131165862;
    public static int R = 2131165863;
    public static int S = 2131165865;
    public static int T = 2131165869;
    public static int U = 2131165870;
    public static int V = 2131165871;
    public static int W = 2131165883;
    public static int X = 2131165884;
    public static int Y = 2131165885;
    public static int Z = 2131165886;
    /**
     * a, 2131165284, is the smallest value here and t0, 2131166006, the largest, a span of 722.
     */
    public static int a = 2131165284;
    public static int a0 = 2131165887;
    public static int b = 2131165285;
    public static int b0 = 2131165909;
    public static int c = 2131165286;
    public static int c0 = 2131165911;
    public static int d = 2131165291;
    public static int d0 = 2131165929;
    public static int e = 2131165292;
    public static int e0 = 2131165940;
    public static int f = 2131165294;
    public static int f0 = 2131165941;
    public static int g = 2131165295;
    public static int g0 = 2131165942;
    public static int h = 2131165299;
    public static int h0 = 2131165974;
    public static int i = 2131165303;
    public static int i0 = 2131165976;
    public static int j = 2131165304;
    public static int j0 = 2131165980;
    public static int k = 2131165309;
    public static int k0 = 2131165981;
    public static int l = 2131165324;
    public static int l0 = 2131165982;
    public static int m = 2131165325;
    public static int m0 = 2131165983;
    public static int n = 2131165328;
    public static int n0 = 2131165984;
    public static int o = 2131165330;
    public static int o0 = 2131165986;
    public static int p = 2131165331;
    public static int p0 = 2131165998;
    public static int q = 2131165431;
    public static int q0 = 2131165999;
    public static int r = 2131165435;
    public static int r0 = 2131166000;
    public static int s = 2131165486;
    public static int s0 = 2131166001;
    public static int t = 2131165488;
    public static int t0 = 2131166006;
    public static int u = 2131165490;
    public static int v = 2131165491;
    /**
     * w at 2131165578 then x at 2131165782 is the widest step, 204, between any two neighbouring
     * values.
     */
    public static int w = 2131165578;
    public static int x = 2131165782;
    public static int y = 2131165783;
    public static int z = 2131165784;
}
