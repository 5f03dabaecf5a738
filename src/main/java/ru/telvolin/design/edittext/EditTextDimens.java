/*
 * Three int constants for small, medium and large edit-text padding.
 */
package ru.telvolin.design.edittext;

public abstract class EditTextDimens {
    public static int paddingSmall = 2131166058;

    public static int paddingMedium = 2131166059;

    public static int paddingLarge = 2131166060;
}
