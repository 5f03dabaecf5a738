/*
 * Writes the string into the EditText only when its current text differs, skipping needless
 * setText calls.
 */
package ru.calrerel.dbosme.framework.utils

import android.widget.EditText

fun EditText.setTextIfDifferent(s: String) {
    if (text?.toString() != s) {
        setText(s)
    }
}
