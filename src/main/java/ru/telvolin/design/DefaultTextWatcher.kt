/*
 * Gives TextWatcher empty beforeTextChanged and onTextChanged bodies, so implementers need only
 * write afterTextChanged.
 */
package ru.telvolin.design

import android.text.TextWatcher

interface DefaultTextWatcher: TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
