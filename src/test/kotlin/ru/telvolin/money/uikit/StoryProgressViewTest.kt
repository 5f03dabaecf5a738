/*
 * Robolectric tests for a story progress bar made of one ProgressBar child per story. Setting
 * storyCount rebuilds the segments. Jumping to a story fills the earlier segments, and
 * out-of-range indexes are ignored.
 */
package ru.telvolin.money.uikit

import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.stories.StoryProgressView

@RunWith(RobolectricTestRunner::class)
class StoryProgressViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Setting storyCount to 3 creates three ProgressBar children.
     */
    private val stories = StoryProgressView(activity).apply {
        activity.setContentView(this)
        storyCount = 3
    }
    /**
     * Casts the child at the index to ProgressBar, so any other child type throws
     * ClassCastException.
     */
    private fun progress(index: Int) = (stories.getChildAt(index) as ProgressBar).progress

    @Test
    fun jumpingToStoryFillsEarlierSegments() {
        var changed = -1
        stories.onStoryChanged = { changed = it }

        // Jumping to index 2 must fill segments 0 and 1, leave segment 2 empty, and report 2 to
        // onStoryChanged.
        stories.setCurrentStoryInternal(2)

        assertEquals(3, stories.childCount)
        assertEquals(listOf(2000, 2000, 0), (0..2).map(::progress))
        assertEquals(2, changed)
        assertEquals(2, stories.currentStory)
    }

    @Test
    fun outOfRangeStoryIsIgnoredAndRecountResets() {
        stories.setCurrentStoryInternal(1)
        // Index 3 is outside 0..2 for three stories, so the current story stays 1.
        stories.setCurrentStoryInternal(3)
        assertEquals(1, stories.currentStory)

        // Changing the count must reset the current story to 0 and empty every segment.
        stories.storyCount = 2
        assertEquals(0, stories.currentStory)
        assertEquals(listOf(0, 0), (0..1).map(::progress))
    }
}
