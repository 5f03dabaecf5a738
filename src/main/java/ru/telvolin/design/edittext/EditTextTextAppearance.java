/*
 * A single int constant holding the same value as TypographyFonts.body.
 */
package ru.telvolin.design.edittext;

public abstract class EditTextTextAppearance {
    public static int body = 2131296267;
}
