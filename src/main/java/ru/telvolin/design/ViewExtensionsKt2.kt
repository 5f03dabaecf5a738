package ru.telvolin.design

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/**
 * Start view rotation animation.
 */
internal fun View.startRotation() {
    // Pivots at the view's own center; one full turn per second, repeated until the animation is
    // cleared.
    val rotate = RotateAnimation(
        0f,
        360f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f,
        RotateAnimation.RELATIVE_TO_SELF,
        0.5f
    )
    rotate.duration = 1000
    rotate.interpolator = LinearInterpolator()
    rotate.repeatCount = Animation.INFINITE
    startAnimation(rotate)
}

/**
 * First view of the given type in this view's tree, this view included.
 */
internal fun <T : View> View.findViewOfType(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is android.view.ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).findViewOfType(type)?.let { return it }
    }
    return null
}

/**
 * Pixels of this many dp on the current screen.
 */
internal val Int.dp: Int
    get() = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
