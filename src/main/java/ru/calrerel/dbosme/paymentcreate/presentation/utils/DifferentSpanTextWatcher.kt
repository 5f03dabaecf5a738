/*
 * Colors the text from a supplied position to its end gray after each change. It removes the span
 * it set on the previous change first, so only one gray span is kept.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.utils

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import ru.calrerel.dbosme.framework.R

class DifferentSpanTextWatcher(
    private var maxPositionProvider: (() -> Int)? = null,
    private val context: Context
) : TextWatcher {

    private var graySpan: ForegroundColorSpan? = null


    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // With no provider the position is 0, so the whole text turns gray. The provider must
        // return a value from 0 to the text length, because setSpan rejects a range outside the
        // text.
        val position: Int = maxPositionProvider?.invoke() ?: 0
        graySpan?.let { editable?.removeSpan(it) }
        val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_gray3))
        editable?.setSpan(
            span,
            position,
            editable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        graySpan = span
    }


}
