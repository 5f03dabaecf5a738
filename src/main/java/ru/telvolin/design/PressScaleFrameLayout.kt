package ru.telvolin.design

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

abstract class PressScaleFrameLayout constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private fun animateScale(view: View, toScale: Float) {
        ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(SCALE_X, toScale),
            PropertyValuesHolder.ofFloat(SCALE_Y, toScale)
        ).apply {
            duration = 200
            start()
        }
    }

    /**
     * Always returns true, so the view keeps getting the gesture after ACTION_DOWN. Otherwise UP
     * or CANCEL would never arrive to undo the shrink.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        when (event.action) {
            // A press shrinks the view to 96% over 200 ms; release or cancel animates back to 1.0.
            MotionEvent.ACTION_DOWN -> animateScale(this, SCALE_DOWN)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateScale(this, SCALE_NORMAL)
        }
        return true
    }

    companion object {
        private const val SCALE_DOWN = 0.96f
        private const val SCALE_NORMAL = 1.0f
        private const val SCALE_X = "scaleX"
        private const val SCALE_Y = "scaleY"
    }
}
