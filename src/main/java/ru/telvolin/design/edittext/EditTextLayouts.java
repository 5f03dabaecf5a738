/*
 * Layout resource IDs: EditTextBinding inflates editTextLayout, and EditTextCompactBinding
 * inflates editTextCompactLayout.
 */
package ru.telvolin.design.edittext;

public abstract class EditTextLayouts {
    public static int editTextLayout = 2131558579;

    public static int editTextCompactLayout = 2131558580;
}
