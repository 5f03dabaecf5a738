/*
 * Eleven mutable public static ints, a to k, rising with the name; a at 2131230977 sits 2288 below
 * b, while b through k span only 135.
 */
package com.google.android.material;

public abstract class e {
    public static int a = 2131230977;
    public static int b = 2131233265;
    public static int c = 2131233267;
    public static int d = 2131233276;
    public static int e = 2131233277;
    public static int f = 2131233278;
    public static int g = 2131233287;
    public static int h = 2131233288;
    public static int i = 2131233290;
    public static int j = 2131233296;
    public static int k = 2131233400;
}
