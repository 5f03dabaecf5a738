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
