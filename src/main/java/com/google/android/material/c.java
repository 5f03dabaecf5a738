/*
 * Sixteen mutable public static ints, a to p, in an abstract class that declares nothing else;
 * values rise with the name from 2131099825 to 2131100552, jumping 625 between f and g.
 */
package com.google.android.material;

public abstract class c {
    public static int a = 2131099825;
    public static int b = 2131099853;
    public static int c = 2131099857;
    public static int d = 2131099858;
    public static int e = 2131099859;
    public static int f = 2131099860;
    public static int g = 2131100485;
    public static int h = 2131100486;
    public static int i = 2131100487;
    public static int j = 2131100488;
    public static int k = 2131100489;
    public static int l = 2131100494;
    public static int m = 2131100521;
    public static int n = 2131100548;
    public static int o = 2131100549;
    public static int p = 2131100552;
}
