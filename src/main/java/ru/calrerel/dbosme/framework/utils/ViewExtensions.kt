/*
 * View helpers that suspend until the next layout change, set a bottom margin given in dp, and
 * apply drawable or colour resources through ContextCompat.
 */
package ru.calrerel.dbosme.framework.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resumes on the first layout change after the call. The listener removes itself when it fires,
 * and it is also removed on cancellation, so the view does not keep calling a continuation that
 * has finished.
 */
suspend fun View.awaitLayoutChange() = suspendCancellableCoroutine<Unit> {
        cont ->
    object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            v?.removeOnLayoutChangeListener(this)
            cont.resume(Unit)
        }
    }.apply {
        addOnLayoutChangeListener(this)
        cont.invokeOnCancellation { removeOnLayoutChangeListener(this) }
    }
}

fun View.marginBottom(marginBottomDp: Int) {
    // Converts dp to pixels using the display density, then truncates; 15dp at density 1.5 gives
    // 22.5 and becomes 22px. The cast throws if the layout params are missing or are not
    // MarginLayoutParams.
    val marginBottom = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        marginBottomDp.toFloat(),
        resources.displayMetrics
    )
    (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = marginBottom.toInt()
}

fun ImageView.setDrawableRes(@DrawableRes resId: Int) {
    // Loads the resource with this view's context, so the drawable resolves against that context's
    // theme and configuration.
    this.setImageDrawable(ContextCompat.getDrawable(context, resId))
}

fun TextView.setTextColorRes(@ColorRes resId: Int) {
    this.setTextColor(ContextCompat.getColor(context, resId))
}
