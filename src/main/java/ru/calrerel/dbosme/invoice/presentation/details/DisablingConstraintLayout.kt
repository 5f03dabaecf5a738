package ru.calrerel.dbosme.invoice.presentation.details

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** The invoice details' content: while enableView is false (loading), its children get no touches. */
class DisablingConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var enableView: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !enableView || super.onInterceptTouchEvent(ev)
}
