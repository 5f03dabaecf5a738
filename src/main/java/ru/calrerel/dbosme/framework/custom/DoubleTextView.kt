/*
 * Shows an amount as two TextViews in a row, the part before the first comma and the comma with
 * what follows, each with its own text appearance. Styles and optional initial text come from XML
 * attributes; setText splits and styles, while styleMain and styleSecondary change one part's
 * style at once.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import ru.calrerel.dbosme.framework.R

class DoubleTextView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private var text: String
    private var styleMain: Int
    private var styleSecondary: Int
    private val textBalance = TextView(context)
    private val textFractional = TextView(context)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextView)
        text = typedArray.getString(R.styleable.DoubleTextView_text) ?: "0"
        styleMain = typedArray.getResourceId(
            R.styleable.DoubleTextView_styleMain,
            R.style.framework_balance_account
        )
        styleSecondary = typedArray.getResourceId(
            R.styleable.DoubleTextView_styleSecondary,
            R.style.framework_balance_fractional_account
        )
        // The "0" default is never shown; text is set only when the attribute exists.
        val hasText = typedArray.hasValue(R.styleable.DoubleTextView_text)
        typedArray.recycle()
        addView(textBalance)
        addView(textFractional)
        if (hasText) setText(text)

    }

    fun setEnableChild(enable: Boolean) {
        textBalance.isEnabled = enable
        textFractional.isEnabled = enable
    }


    fun setText(text: String? = null) {
        text ?: return
        // Both stored styles are applied again on every call.
        TextViewCompat.setTextAppearance(textBalance, styleMain)
        TextViewCompat.setTextAppearance(textFractional, styleSecondary)

        val split = text.split(",")
        if (split.size > 1) {
            // Only the second part is kept: "1,2,3" shows "1" and ",2"; "1 234,56" shows "1 234"
            // and ",56".
            textFractional.text = ",${split[1]}"
        } else {
            // Without a comma the first view shows the whole text and the second nothing:
            // "100" shows "100" and "".
            textFractional.text = ""
        }
        textBalance.text = split[0]
    }

    fun styleMain(style: Int) {
        this.styleMain = style
        TextViewCompat.setTextAppearance(textBalance, styleMain)
    }

    fun styleSecondary(style: Int) {
        this.styleSecondary = style
        TextViewCompat.setTextAppearance(textFractional, styleSecondary)
    }
}
