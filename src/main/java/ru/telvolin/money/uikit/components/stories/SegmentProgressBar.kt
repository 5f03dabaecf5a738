/*
 * Horizontal progress bar for one story, filled by its own PausableTimer that ticks every 10 ms
 * over 2000 ms. Each tick sets progress to the elapsed time, which fits because max equals the
 * timer total. When the timer ends it calls onTimerFinish.
 */
package ru.telvolin.money.uikit.components.stories

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getDrawableCompat

class SegmentProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    var onTimerFinish: (() -> Unit)? = null
    private val padding = context.getDimension(UikitDimenIds.storySegmentPadding).toInt()
    private val timer = object : PausableTimer(2000L, 10L) {
        override fun onProgress(millisLeft: Long) {
            this@SegmentProgressBar.progress = (2000L - millisLeft).toInt()
        }

        override fun onComplete() {
            onTimerFinish?.invoke()
        }
    }

    init {
        max = 2000
        progressDrawable = context.getDrawableCompat(UikitDrawableIds.storyProgress)
        setPadding(padding, 0, padding, 0)
    }

    fun pauseTimer() = timer.pause()

    /**
     * Pausing here removes any pending tick, so no progress update or finish callback arrives
     * after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        pauseTimer()
        super.onDetachedFromWindow()
    }
}
