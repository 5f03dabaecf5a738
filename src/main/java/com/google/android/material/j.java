/*
 * Forty-two public static int fields, none final, in an abstract class that declares nothing else,
 * so values are read at runtime and any code may reassign them. They rise a to z and then A to P,
 * though declared uppercase first.
 */
package com.google.android.material;

public abstract class j {
    public static int A = 2132018463;
    public static int B = 2132018464;
    public static int C = 2132018466;
    public static int D = 2132018467;
    public static int E = 2132018468;
    public static int F = 2132018475;
    public static int G = 2132018479;
    public static int H = 2132018480;
    public static int I = 2132018481;
    public static int J = 2132018482;
    public static int K = 2132018483;
    public static int L = 2132018484;
    public static int M = 2132018485;
    public static int N = 2132018486;
    public static int O = 2132018646;
    public static int P = 2132019401;
    /**
     * a, 2132017462, is the smallest value.
     */
    public static int a = 2132017462;
    public static int b = 2132017476;
    public static int c = 2132017477;
    public static int d = 2132017478;
    public static int e = 2132017487;
    /**
     * f, 2132017996, sits 509 above e; the biggest step between neighbours is P's 755 over O.
     */
    public static int f = 2132017996;
    public static int g = 2132018003;
    public static int h = 2132018308;
    public static int i = 2132018389;
    public static int j = 2132018390;
    public static int k = 2132018391;
    /**
     * From l through N, neighbouring values differ by at most 9.
     */
    public static int l = 2132018435;
    public static int m = 2132018444;
    public static int n = 2132018445;
    public static int o = 2132018446;
    public static int p = 2132018447;
    public static int q = 2132018448;
    public static int r = 2132018449;
    public static int s = 2132018453;
    public static int t = 2132018454;
    public static int u = 2132018457;
    public static int v = 2132018458;
    public static int w = 2132018459;
    public static int x = 2132018460;
    public static int y = 2132018461;
    public static int z = 2132018462;
}
