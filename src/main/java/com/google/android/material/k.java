/*
 * Thirty-one public static int fields, declared uppercase first, span 2132083341 at a to
 * 2132084233 at E, a range of 892, with no two equal. Not being constant expressions, they cannot
 * be switch case labels.
 */
package com.google.android.material;

/**
 * Mutable static ints with no instances, read at runtime by every caller. The values rise from a
 * to z and then A to E.
 */
public abstract class k {
    public static int A = 2132084198;
    public static int B = 2132084199;
    public static int C = 2132084221;
    public static int D = 2132084229;
    public static int E = 2132084233;
    public static int a = 2132083341;
    public static int b = 2132083395;
    public static int c = 2132083449;
    public static int d = 2132083459;
    public static int e = 2132083496;
    public static int f = 2132083654;
    /**
     * g at 2132083871 is 217 above f, the widest step between neighbours; f's 158 over e comes
     * next.
     */
    public static int g = 2132083871;
    /**
     * h to l hold five consecutive values, 2132083936 to 2132083940.
     */
    public static int h = 2132083936;
    public static int i = 2132083937;
    public static int j = 2132083938;
    public static int k = 2132083939;
    public static int l = 2132083940;
    public static int m = 2132083944;
    public static int n = 2132083945;
    public static int o = 2132083946;
    public static int p = 2132084080;
    public static int q = 2132084120;
    public static int r = 2132084121;
    public static int s = 2132084129;
    public static int t = 2132084143;
    public static int u = 2132084147;
    public static int v = 2132084153;
    public static int w = 2132084154;
    public static int x = 2132084157;
    public static int y = 2132084161;
    public static int z = 2132084162;
}
