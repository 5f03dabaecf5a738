/*
 * A multi-line input field that keeps the cursor and selection from going past a position supplied
 * by maxPositionProvider. It also tries to keep the cursor in place when its text is replaced
 * while focused. All three constructors turn off single-line mode. The two that take attributes
 * obtain the styled array and recycle it.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import ru.calrerel.dbosme.paymentcreate.R

class DestinationTextWithSuffix : TextInputEditText {

    /**
     * The returned Number is truncated with toInt. While this is null, no limit applies because
     * end itself is used as the limit.
     */
    var maxPositionProvider: (() -> Number)? = null

    constructor(context: Context) : super(context) {
        isSingleLine = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isSingleLine = false
        changeStyledAttributes(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isSingleLine = false
        changeStyledAttributes(context, attrs, defStyleAttr)
    }

    private fun changeStyledAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.DestinationTextWithSuffix, defStyleAttr, 0)

        array.recycle()
    }

    /**
     * This override does not call super.onSelectionChanged; it only clamps and resets the
     * selection.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSelectionChanged(start: Int, end: Int) {
        // Example: the provider returns 5 and the user taps at 8, so the cursor is moved back to
        // 5. A range 2..8 becomes 2..5.
        val rightMax = maxPositionProvider?.invoke()?.toInt() ?: end
        // A collapsed selection at the very start is left untouched.
        if (start == 0 && end == 0)
            return
        if (start != end) {
            if (end > rightMax) setSelection(start, rightMax)
        } else {
            if (end > rightMax) setSelection(rightMax)
            else setSelection(end)
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Focus, cursor end and old text are captured before super.setText replaces them.
        val isFocused = this.isFocused
        val cursorCanCurrentPosition = selectionEnd
        val prevText = this.text
        super.setText(text, type)

        if (isFocused && text != null && text.isNotEmpty()) {
            // The cursor is kept only when the new text starts with the same characters as the old
            // text up to it. For example, old "abcdef" with the cursor at 3 and new "abcxyz" keeps
            // the cursor at 3. Otherwise the cursor goes just before the last character.
            if (prevText != null && cursorCanCurrentPosition <= text.length
                && (prevText.subSequence(0, cursorCanCurrentPosition).toString()
                        == text.subSequence(0, cursorCanCurrentPosition).toString())
            ) {
                setSelection(cursorCanCurrentPosition)
            } else {
                setSelection(text.length - 1)
            }
        }
    }
}
