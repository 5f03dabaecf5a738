/*
 * Scales and fades the cards of a ViewPager while it scrolls. The constructor registers the object
 * as a page-change listener, so onPageScrolled runs on every scroll step and rescales the two
 * cards being swept between. transformPage sets each page's alpha by its distance from PAGE_OFFSET
 * when the object is installed as the pager's page transformer. transformLoadedCards applies the
 * same resting state by hand when no scroll happens, and selection and scroll-state events go
 * straight to the constructor callbacks.
 */
package ru.calrerel.dbosme.corpcards.presentation.adapter

import android.view.View
import androidx.viewpager.widget.ViewPager

class CardsPagerTransformer(
    val adapter: CorpCardAdapter,
    val viewPager: ViewPager,
    private val onPageSelected: (position: Int) -> Unit,
    private val onPageScrollStateChanged: (state: Int) -> Unit,
) : ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    var lastOffset = 0f

    init {
        viewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // The pager moves between page position (left) and position + 1 (right), with offset
        // running from 0 to 1 toward the right.
        var start = position
        var end = position + 1
        var offset = positionOffset

        // When the previous offset is larger than the current one, the roles swap so start is the
        // right page and the offset is mirrored; e.g. 0.3 becomes 0.7.
        if (lastOffset > offset) {
            start = position + 1
            end = position
            offset = 1 - offset
        }

        // Skip when either card is out of range
        if (end > adapter.getCount() - 1 || start > adapter.getCount() - 1) {
            return
        }

        val leftCard = adapter.getCardViewAt(start)
        val rightCard = adapter.getCardViewAt(end)

        // Start position, we need to scale down the Left card
        if (leftCard != null) {
            // The scale shrinks from 1.0 at offset 0 to 0.9 at offset 1; e.g. offset 0.5 gives
            // 0.95.
            val scaleLeft = ((1 - offset) * 0.1 + 0.9).toFloat()
            leftCard.scaleX = scaleLeft
            leftCard.scaleY = scaleLeft
        }

        // End position, we need to scale up the Right card
        if (rightCard != null) {
            // This mirrors the left card: it grows from 0.9 at offset 0 to 1.0 at offset 1, so the
            // two scales always add up to 1.9.
            val scaleRight = (offset * 0.1 + 0.9).toFloat()
            rightCard.scaleX = scaleRight
            rightCard.scaleY = scaleRight
        }
    }

    override fun onPageSelected(position: Int) {
        onPageSelected.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        onPageScrollStateChanged.invoke(state)
    }

    override fun transformPage(view: View, position: Float) {
        // Alpha drops by 0.6 for each page of distance from PAGE_OFFSET on either side, and
        // PAGE_OFFSET itself gives 1; e.g. position PAGE_OFFSET + 1 gives 0.4, the same value
        // transformLoadedCards gives to neighbours.
        val offsetAlpha = if (position > PAGE_OFFSET) {
            1 - (position - PAGE_OFFSET) * 0.6f
        } else {
            1 - -(position - PAGE_OFFSET) * 0.6f
        }

        view.alpha = offsetAlpha
    }

    /**
     * Applies the selected and neighbour card transformations manually,
     * e.g. after `notifyDataSetChanged()`, when no page transform is triggered for them.
     */
    fun transformLoadedCards(position: Int) {
        // The count check keeps an empty adapter from being indexed; the selected card gets full
        // size and opacity, its resting state after a scroll.
        if (adapter.getCount() > 0) {
            val card = adapter.getCardViewAt(position)
            card?.scaleY = 1f
            card?.scaleX = 1f
            card?.alpha = 1f
        }
        // Neighbours are touched only inside 0..count-1 and get the 0.4 alpha that transformPage
        // gives one page away.
        if (position > 0) {
            adapter.getCardViewAt(position - 1)?.alpha = 0.4f
        }
        if (position < adapter.getCount() - 1) {
            adapter.getCardViewAt(position + 1)?.alpha = 0.4f
        }
    }

    companion object {
        const val PAGE_OFFSET: Float = 0.12790698f
    }
}
