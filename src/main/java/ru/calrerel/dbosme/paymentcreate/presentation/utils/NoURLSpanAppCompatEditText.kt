/*
 * An edit text that removes every URL span from its content after each text change, so link spans
 * do not stay in the text.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.utils

import android.content.Context
import android.text.style.URLSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class NoURLSpanAppCompatEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @Suppress("NAME_SHADOWING")
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // The spans are taken from the view's own editable rather than the callback argument, so
        // they are removed from the live buffer. The method returns early when there is no text.
        val text = getText() ?: return
        val spans = text.getSpans(0, text.length, URLSpan::class.java)
        for (span in spans) {
            text.removeSpan(span)
        }
    }
}
