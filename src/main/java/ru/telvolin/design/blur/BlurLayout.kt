package ru.telvolin.design.blur

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.telvolin.design.findViewOfType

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

/**
 * Hides the activity's layer, if it has one.
 */
internal fun removeBlur(activity: Activity) {
    activity.findViewById<View>(android.R.id.content)?.rootView?.findViewOfType(BlurLayout::class.java)?.isVisible = false
}
