package ru.telvolin.design.blur

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible

/**
 * Layer over the screen that is shown while a modal card is open.
 */
class BlurLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

/**
 * Shows the layer; a null layer is skipped.
 */
internal fun showBlur(blur: BlurLayout?) {
    blur?.isVisible = true
}
