/*
 * Five public static int fields that are not final, so any code can reassign them and readers see
 * the latest value.
 */
package ru.telvolin.design.compose.button;

public abstract class ButtonDrawables {
    public static int drawable1 = 2131232334;
    public static int drawable2 = 2131232337;
    public static int drawable3 = 2131232340;
    public static int drawable4 = 2131232343;
    public static int drawable5 = 2131232346;
}
