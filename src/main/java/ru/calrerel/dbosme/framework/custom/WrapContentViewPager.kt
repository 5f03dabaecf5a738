/*
 * Measures every attached page with unbounded height, fixes the pager's own height to the tallest
 * of them, and lets callers call resize after page content changes.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose height is that of its tallest page, so it can sit in a wrap_content layout.
 */
class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Width passes through unchanged; an UNSPECIFIED height lets each page report its
            // natural height instead of the parent's limit.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = maxOf(height, child.measuredHeight)
        }
        // With no children, or with all of them 0 tall, the caller's height spec is used as given.
        val spec = if (height > 0) MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }

    /**
     * Only requests layout; the next onMeasure finds the tallest page again.
     */
    fun resize() = requestLayout()
}
