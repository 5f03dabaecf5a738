/*
 * Three mutable public static ints, a to c, rising with the name.
 */
package com.google.android.material;

public abstract class g {
    public static int a = 2131427330;
    public static int b = 2131427369;
    public static int c = 2131427381;
}
