/*
 * Keeps five loader drawable ids, one per button style, in public static fields that stay
 * reassignable because none is final.
 */
package ru.telvolin.design.button;

/**
 * Loader drawables of the View button, by button style.
 */
public abstract class ButtonDrawables {
    public static int loaderPrimary = R.drawable.design_loader_primary;
    public static int loaderPrimaryAlternative = R.drawable.design_loader_primary_alternative;
    public static int loaderNegative = R.drawable.design_loader_negative;
    public static int loaderAlwaysWhite = R.drawable.design_loader_always_white;
    public static int loaderDefault = R.drawable.design_loader_default;
}
