/*
 * Turns off the underline on a URLSpan link while keeping its other link styling.
 */
package ru.telvolin.money.components.chat.presentation.impl.view

import android.text.TextPaint
import android.text.style.URLSpan

open class UnderlineFreeUrlSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
