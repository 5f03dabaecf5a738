/*
 * Helpers for text change callbacks and top compound drawables.
 */
package ru.telvolin.money.uikit.ext

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/**
 * The watcher is returned so the caller can later pass it to removeTextChangedListener. The
 * listener runs from onTextChanged, before afterTextChanged.
 */
fun EditText.addTextWatcher(listener: (CharSequence) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            listener(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    this.addTextChangedListener(watcher)
    return watcher
}

fun TextView.setTopDrawable(drawable: Drawable) {
    // Passing null for the other sides clears any start, end or bottom drawable.
    setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
}
