/*
 * View helpers for visibility, inflation, finding the hosting Activity and editing margins. The
 * margin helpers change the existing MarginLayoutParams in place.
 */
package ru.telvolin.money.uikit.ext

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Only a context that is itself an Activity matches; a wrapping context yields null.
 */
val View.activity: Activity?
    get() = this.context as? Activity

fun View.hide() {
    this.visibility = View.GONE
}

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(this.context).inflate(layoutRes, this, attachToRoot)
}

fun View.setTopMarginDp(dp: Int) {
    // Truncates rather than rounds, so 10 dp at density 2.625 gives 26.
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = px
}

fun View.setTopMargin(topMargin: Int) {
    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = topMargin
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * Each non-null argument is read with getDimension as a dimension resource id and then truncated.
 * Null layout params skip everything, and reassigning the params makes the view request a new
 * layout.
 */
fun View.setMarginsDp(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    (this.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
        left?.let { this.leftMargin = context.getDimension(it).toInt() }
        top?.let { this.topMargin = context.getDimension(it).toInt() }
        right?.let { this.rightMargin = context.getDimension(it).toInt() }
        bottom?.let { this.bottomMargin = context.getDimension(it).toInt() }
        this@setMarginsDp.layoutParams = this
    }
}
