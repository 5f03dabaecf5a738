/*
 * Row of equally weighted SegmentProgressBar children, one per story, that tracks which story is
 * current. Setting storyCount rebuilds the row. Each segment's timer finish advances currentStory
 * through nextStory. setCurrentStoryInternal jumps to a story by filling earlier segments and
 * clearing the rest, and listeners are told of each change and of the end of the last story.
 */
package ru.telvolin.money.uikit.components.stories

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.ext.getDimension

class StoryProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onStoryChanged: ((Int) -> Unit)? = null
    var onLastStoryEnds: (() -> Unit)? = null
    var onFirstStoryBackPressed: (() -> Unit)? = null
    var currentStory = 0
        private set
    var stopped = false

    private val segmentPadding = context.getDimension(UikitDimenIds.storySegmentPadding).toInt()
    private val fixedHeight = context.getDimension(UikitDimenIds.storyProgressHeight).toInt()

    var storyCount: Int = 0
        set(value) {
            field = value
            // Timers are paused before removeAllViews because resetSegments walks the current
            // children; after removal that list is empty.
            resetSegments()
            removeAllViews()
            currentStory = 0
            addSegments()
        }

    private fun addSegments() {
        repeat(storyCount) {
            val seg = SegmentProgressBar(context)
            seg.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            seg.setPadding(segmentPadding, 0, segmentPadding, 0)
            seg.onTimerFinish = { nextStory() }
            addView(seg)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The second pass replaces the height with an exact fixedHeight, so the final height
        // ignores the parent's height spec.
        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY)
        )
    }

    private fun nextStory() {
        // With storyCount 3, finishing story 2 hits 2 >= 2 and reports the end; with storyCount 0
        // the check 0 >= -1 also reports the end.
        if (currentStory >= storyCount - 1) {
            onLastStoryEnds?.invoke()
        } else {
            currentStory++
            onStoryChanged?.invoke(currentStory)
        }
    }

    fun setCurrentStoryInternal(index: Int) {
        // Indexes at or past storyCount are ignored without notifying listeners.
        if (index >= storyCount) return
        currentStory = index
        for (i in 0 until index) {
            (getChildAt(i) as? SegmentProgressBar)?.apply {
                pauseTimer()
                progress = max
            }
        }
        // The target segment is cleared too, so it starts from empty.
        for (i in index until childCount) {
            (getChildAt(i) as? ProgressBar)?.progress = 0
        }
        onStoryChanged?.invoke(currentStory)
    }

    private fun resetSegments() {
        for (i in 0 until childCount) {
            (getChildAt(i) as? SegmentProgressBar)?.pauseTimer()
        }
    }
}
