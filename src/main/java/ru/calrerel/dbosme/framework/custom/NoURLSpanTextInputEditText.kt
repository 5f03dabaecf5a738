/*
 * A TextInputEditText that lets the parent handle each text change first and then removes every
 * URLSpan found anywhere in the current text.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.text.Editable
import android.text.style.URLSpan
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

/**
 * Input field that strips URL spans from its text on every change.
 */
class NoURLSpanTextInputEditText : TextInputEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Reads the view's own Editable rather than the parameter, so the spans are removed from
        // the stored text.
        this.text?.let {
            it.getSpans(0, it.length, URLSpan::class.java).forEach { span -> it.removeSpan(span) }
        }
    }
}
