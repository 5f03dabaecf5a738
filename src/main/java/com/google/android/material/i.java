/*
 * One mutable public static int, a, in an otherwise empty abstract class.
 */
package com.google.android.material;

public abstract class i {
    public static int a = 2131886094;
}
