/*
 * Four public static int constants for the edit-text border, hint, text and error colors.
 */
package ru.telvolin.design.edittext;

public abstract class EditTextColors {
    public static int colorBorder = 2131100631;

    public static int colorHint = 2131100633;

    public static int colorText = 2131100637;

    public static int colorError = 2131100641;
}
