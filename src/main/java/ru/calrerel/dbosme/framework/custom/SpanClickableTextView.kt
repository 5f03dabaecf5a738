/*
 * A TextView whose highlight colour equals its own background colour, or white when the background
 * is not a plain colour, so a tapped clickable span shows no visible highlight. It passes each
 * enabled-state change to the attached ClickableSpanControl through setEnable.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.ContextCompat

class SpanClickableTextView(context: Context, attributeSet: AttributeSet) : TextView(context, attributeSet) {

    init {
        // defaultBackgroundColor is a getter with no backing field, so reading it in init before
        // its declaration is fine.
        highlightColor = (background as? ColorDrawable)?.color ?: defaultBackgroundColor
    }

    private val defaultBackgroundColor get() = ContextCompat.getColor(context, android.R.color.white)

    private var clickableSpanControl: ClickableSpanControl? = null

    fun setClickableSpanControl(clickableSpanControl: ClickableSpanControl?) {
        this.clickableSpanControl = clickableSpanControl
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        clickableSpanControl?.setEnable(isEnabled)
    }
}
