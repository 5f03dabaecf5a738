/*
 * Shows a vertical wheel picker of text rows inside a scroll view, with the centre row styled as
 * the selection. Assigning items builds one framed TextView per entry, and every scroll change
 * rounds the offset to a row index, restyles all rows around it and, in loop mode, rotates half of
 * the rows to the other end. On finger release a 50 ms poll runs until the offset stops changing,
 * then snaps to the nearest row and reports it to the listener. Loop mode must be chosen before
 * items are assigned, because the items setter reads it.
 */
package ru.telvolin.design.wheel.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import ru.telvolin.design.dp
import ru.telvolin.design.modalcard.ModalCardColors
import ru.telvolin.design.modalcard.ModalCardDimens
import ru.telvolin.design.modalcard.ModalCardFonts
import ru.telvolin.design.wheel.DefaultWheelItem
import ru.telvolin.design.wheel.TextItem
import ru.telvolin.design.wheel.WheelItem

/**
 * Rows shown above and below the centre row; also the number of blank fillers added at each end in
 * non-looping mode.
 */
private const val DEFAULT_HALF_COUNT = 3

/**
 * A vertically-scrolling carousel of text (or default) items.
 *
 * Loop support makes the wheel “infinite”: when the user scrolls past either
 * the top or bottom half, it will rotate and re-anchor in the middle.
 */
class WheelView : NestedScrollView {

    private companion object {
        /* ---- dimension / style constants ---- */
        const val ITEM_HEIGHT_DP   = 28
        /**
         * Fixed height of the whole wheel; the item frames use ITEM_HEIGHT_DP, while scroll maths
         * uses the measured itemHeight instead.
         */
        const val BOX_HEIGHT_DP    = 160         // whole widget height

        /**
         * Sizes are in sp, since they go through TextView.textSize.
         */
        const val FONT_NORMAL      = 16f
        const val FONT_BIG         = 20f
        const val FONT_MID         = 14f
        const val FONT_SMALL       = 12f

        const val ALPHA_NORMAL     = 1.0f
        const val ALPHA_FADED      = 0.7f
        const val ALPHA_FAINT      = 0.5f

        /**
         * Interval between the scroll-stop checks that follow a finger release.
         */
        const val CHECK_DELAY_MS   = 50L
    }

    fun interface OnWheelViewListener {
        fun onItemSelected(position: Int, item: WheelItem)
    }

    constructor(context: Context) : super(context) { init(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context) }

    // -------------------------------------------------------------- internal vars
    @Suppress("DEPRECATION")
    private lateinit var container: LinearLayout
    @Suppress("DEPRECATION")
    private var visibleCount  = 0
    /**
     * Changing the offset flags the next createItemView call to remeasure the row height and
     * resize the container.
     */
    private var wheelOffset   = DEFAULT_HALF_COUNT
        set(value) {
            if (field != value) needsMeasure = true
            field = value
        }

    /** Measured height of one item, in px. */
    private var itemHeight    = 0

    /** Currently chosen item index (centre one). */
    private var selectedIndex = 1

    /** `true → infinite wheel`, `false → hard stops at ends + blank fillers`. */
    private var looping       = false

    private var scrollRunnable: Runnable? = null
    private var lastScrollY    = 0

    /**
     * Set on the first touch and never reset; only after it do loop rotations re-anchor the scroll
     * through setSelection.
     */
    private var userTouched    = false
    private var needsMeasure   = false

    /** Public selection callback. */
    var onWheelViewListener: OnWheelViewListener? = null

    // -------------------------------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    private fun init(ctx: Context) {
        setVerticalScrollBarEnabled(false)
        overScrollMode = OVER_SCROLL_NEVER
        isFillViewport = true
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        container = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        addView(container)

        // Forward touches to the touched view and keep the parent from intercepting them.
        setOnTouchListener { v, e -> forwardTouch(v, e) }

        scrollRunnable = Runnable { handleScrollStop() }
    }

    /** `NestedScrollView` вызывает этот метод при каждом изменении позиции. */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Every offset change, including smooth scrolls and snaps, restyles the rows and may
        // trigger a loop rotation.
        updateSelectionFromScroll(t)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        userTouched = true
        // Releasing the finger starts the polling that ends in a snap and notifySelected.
        if (event.action == MotionEvent.ACTION_UP) scheduleScrollCheck()
        return super.onTouchEvent(event)
    }

    // ---------------------------------------------------------------- public API

    /**
     * Items to show. In looping mode the given list is added twice, otherwise
     * [wheelOffset] empty fillers are added at both ends.
     */
    var items: MutableList<WheelItem> = mutableListOf()
        set(value) {
            // Copies the input first so that passing the same list object cannot be emptied by the
            // clear below. Example with [A, B] and offset 3: non-looping gives 3 fillers, A, B, 3
            // fillers (8 rows); looping gives A, B, A, B.
            val source = value.toList()
            field.clear()
            field.addAll(source)
            if (looping) {
                field.addAll(source)
            } else {
                repeat(wheelOffset) {
                    field.add(0, DefaultWheelItem.DEFAULT)
                    field.add(DefaultWheelItem.DEFAULT)
                }
            }
            rebuildItems()
        }

    var selectedWheelIndex: Int
        get() = selectedIndex
        set(value) {
            // Only stores the index; it neither scrolls nor restyles the rows.
            selectedIndex = value
        }

    /** Enable / disable infinite loop. Call before assigning [items]. */
    fun setLooping(enabled: Boolean) { looping = enabled }

    fun isLooping(): Boolean = looping

    /**
     * Programmatically scroll so that [position] (0-based index in the original
     * item list) is centred. Works for both looping and non-looping modes.
     */
    fun setSelection(position: Int) {
        // The stored index is a row position in the container, so non-looping mode shifts it past
        // the leading fillers.
        selectedIndex = if (looping) position else position + wheelOffset
        if (looping) {
            // Example with 5 items doubled to 10 rows, offset 3 and position 1: the scroll goes to
            // (1 + 5 − 3) × itemHeight = 3 rows, whose centre is row 6 = 1 + 10 / 2, the row
            // styled just below.
            if (position < wheelOffset) {
                post { scrollToLoopedIndex(position) }
                applyItemStyles(position + container.childCount / 2)
            } else post { scrollToCenteredIndex(position) }
        } else {
            post { scrollToIndex(position) }
            // Moving 1 px gives a real scroll change, so the rows get restyled; the 1 px remainder
            // rounds down, leaving the centre at the first real item.
            if (position == 0) post { smoothScrollTo(0, 1) }
        }
    }

    /** Helper: returns the title currently in the middle (or empty). */
    val selectedItem: String
        get() = try {
            // Filler rows, out-of-range indexes and non-text items all yield an empty string
            // through this check or the catch.
            if (items[selectedIndex] is DefaultWheelItem) ""
            else (items.getOrElse(selectedIndex) { TextItem("") } as TextItem).text
        } catch (e: Exception) { "" }

    fun setSelection(itemText: String){
        // Counts text items only, so fillers do not shift the index; in looping mode the first of
        // the two copies is found.
        val position = (items.filterIsInstance<TextItem>()).indexOfFirst { it.text == itemText }
        if(position != -1){
            setSelection(position)
        }else{
            post {
                // An unknown text still nudges the scroll by 1 px, which restyles the rows at the
                // current position.
                smoothScrollTo(0, 1)
            }
        }

    }


    private fun rebuildItems() {
        container.removeAllViews()
        // With offset 3 this gives 7 visible rows, which sizes the container in createItemView.
        visibleCount = wheelOffset * 2 + 1
        for (i in items) container.addView(createItemView(i))
        // Passes the offset that would centre selectedIndex, so only the styling is refreshed for
        // the stored selection. An empty list leaves itemHeight at 0, and the call returns early.
        updateSelectionFromScroll(itemHeight * (selectedIndex - wheelOffset))
    }

    private fun createItemView(it: WheelItem): FrameLayout {
        val fl = FrameLayout(context)
        val tv = TextView(context).apply {
            typeface = ResourcesCompat.getFont(context, ModalCardFonts.bold)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply { gravity = Gravity.CENTER }
            setSingleLine(true)
            textSize      = FONT_BIG
            text          = if (it is TextItem)  it.text else ""
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            gravity       = Gravity.CENTER
        }
        // Once the frame is added to the vertical container, these frame params are converted to
        // LinearLayout params, which applyItemStyles later casts to.
        fl.layoutParams = itemLayoutParams
        fl.addView(tv)

        // The first created row sets the row height shared by all scroll and snap maths; later
        // rows reuse it.
        if (itemHeight == 0 || needsMeasure) {
            itemHeight = measureHeight(tv)
            // The container is sized to exactly the visible rows, while the scroll view itself is
            // pinned to BOX_HEIGHT_DP.
            container.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                itemHeight * visibleCount
            )
            layoutParams = (layoutParams ?: LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                BOX_HEIGHT_DP.dp
            )).apply { height = BOX_HEIGHT_DP.dp }
            needsMeasure = false
        }
        return fl
    }


    private fun scheduleScrollCheck() {
        lastScrollY = scrollY
        postDelayed(scrollRunnable, CHECK_DELAY_MS)
    }

    private val itemLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ITEM_HEIGHT_DP.dp)

    private fun updateSelectionFromScroll(scrollY: Int) {
        if (itemHeight == 0) return
        // Rounds the offset to the nearest row and adds the offset for the rows above the centre.
        // For example, with itemHeight 28 and scrollY 50 the quotient is 1 and the remainder 22 >
        // 14, giving row 1 + 3 + 1 = 5; a remainder of exactly half rounds down.
        val raw = (scrollY + itemHeight * 0).rem(itemHeight).let { rem ->
            when {
                (scrollY + 0) / itemHeight == ((scrollY + 0) / itemHeight) && rem == 0 ->
                    ((scrollY + 0) / itemHeight) + wheelOffset
                rem > itemHeight / 2 ->
                    ((scrollY + 0) / itemHeight) + wheelOffset + 1
                else ->
                    ((scrollY + 0) / itemHeight) + wheelOffset
            }
        }
        applyItemStyles(raw)

        // ─────────── get a chance to loop ───────────
        if (looping) {
            // Reaching the first real centre position moves the lower half of the rows to the top,
            // so there is more wheel above.
            if (raw == wheelOffset) moveBottomToTop()
            // For 10 rows and offset 3, this fires at centre row 6.
            if (raw == container.childCount - wheelOffset - 1) moveTopToBottom()
        }
    }

    /**
     * Apply visual styling to each item:
     *   • центр  – большая
     *   • вокруг – меньше, со спадом alpha
     */
    private fun applyItemStyles(selected: Int) {
        // The selection always follows the styled row, so notifySelected reports whatever row was
        // last centred by a scroll.
        selectedIndex = selected
        for (i in 0 until container.childCount) {
            val layout = container.getChildAt(i) as FrameLayout
            val textView = layout.getChildAt(0) as TextView

            // -------- alpha / зoom
            when (i) {
                selected            -> { // centre
                    textView.alpha = ALPHA_NORMAL
                    textView.textSize = FONT_BIG
                    textView.setTextColor(ContextCompat.getColor(textView.context, ModalCardColors.modalCardColorPrimary))
                }
                selected + 1,
                selected - 1        -> {
                    textView.alpha = ALPHA_NORMAL
                    textView.textSize = FONT_NORMAL
                    textView.setTextColor(ContextCompat.getColor(textView.context, ModalCardColors.modalCardColorSecondary))
                }
                selected + 2,
                selected - 2        -> {
                    textView.alpha = ALPHA_FADED
                    textView.textSize = FONT_MID
                    textView.setTextColor(ContextCompat.getColor(textView.context,ModalCardColors.modalCardColorSecondary))
                }
                else                -> { // far
                    textView.alpha   = ALPHA_FAINT
                    textView.textSize = FONT_SMALL
                    textView.setTextColor(ContextCompat.getColor(textView.context, ModalCardColors.modalCardColorSecondary))
                }
            }

            // -------- dynamic item height
            val newHeight = when (i) {
                // Heights shrink stepwise from the centre out to distance 3; rows farther away
                // fall back to the measured itemHeight.
                selected       -> context.resources.getDimensionPixelOffset(ModalCardDimens.modalCardDimenD)
                selected-1,
                selected+1     -> context.resources.getDimensionPixelOffset(ModalCardDimens.modalCardDimenA)
                selected-2,
                selected+2     -> context.resources.getDimensionPixelOffset(ModalCardDimens.modalCardDimenC)
                selected-3,
                selected+3     -> context.resources.getDimensionPixelOffset(ModalCardDimens.modalCardDimenE)
                else               -> itemHeight
            }
            (layout.layoutParams as LinearLayout.LayoutParams).let {
                // Heights are written only when they differ, but margins are written on every
                // pass.
                if (it.height != newHeight) layout.layoutParams.height = newHeight
            }
            var marginVertical = 0
            if(i == selected){
                marginVertical = context.resources.getDimensionPixelOffset(ModalCardDimens.modalCardDimenB)
            }else{
                marginVertical = 0
            }
            (layout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, marginVertical, 0, marginVertical)
            }

            textView.text = textView.text.toString()
        }
    }

    /** Move the top half of the items to the bottom – loop support. */
    private fun moveTopToBottom() {
        // Each of the first half of the rows is appended to the end in order. With a touch already
        // seen, every move also posts a re-anchoring scroll via setSelection.
        container.children.toList().subList(0, container.childCount / 2).forEach {
            container.removeView(it)
            container.addView(it, container.childCount)
            if (userTouched) setSelection(container.childCount / 2 - wheelOffset - 1)
        }
    }

    /** Move the bottom half of the items to the top – loop support. */
    private fun moveBottomToTop() {
        // The lower half is taken in reverse and each row is inserted at index 0, so the block
        // keeps its order at the top. For example, with 10 rows and offset 3, setSelection(8)
        // scrolls to (8 − 3) × itemHeight, which centres row 8.
        container.children.toList().subList(container.childCount / 2, container.childCount).reversed().forEach {
            container.removeView(it)
            container.addView(it, 0)
            if (userTouched) setSelection(container.childCount / 2 + wheelOffset)
        }
    }

    private fun notifySelected() {
        // The listener gets the container row index together with the matching entry of items.
        if (onWheelViewListener != null && selectedIndex in items.indices)
           onWheelViewListener?.onItemSelected(selectedIndex, items[selectedIndex])
        else
            invalidate()
    }

    private fun measureHeight(v: View): Int {
        // Width is unconstrained and height has a very large at-most bound, so the TextView
        // reports its natural single-line height.
        v.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec((1 shl 29) - 1, MeasureSpec.AT_MOST)
        )
        return v.measuredHeight
    }

    private fun scrollToIndex(i: Int)          { smoothScrollTo(0, i * itemHeight) }
    private fun scrollToCenteredIndex(i: Int)  { smoothScrollTo(0, (i - wheelOffset) * itemHeight) }
    private fun scrollToLoopedIndex(i: Int)    {
        smoothScrollTo(0, (i + container.childCount / 2 - wheelOffset) * itemHeight)
    }

    private fun handleScrollStop() {
        if (itemHeight == 0) return
        when {
            // The poll compares the offset saved by scheduleScrollCheck with the current one. For
            // example, with itemHeight 28 and offset 100 the remainder is 16 > 14, so it snaps to
            // 112; with offset 94 the remainder is 10, so it snaps down to 84.
            lastScrollY == scrollY -> { // stopped
                val rem = lastScrollY % itemHeight
                when {
                    rem == 0                -> notifySelected()                      // aligned
                    rem > itemHeight / 2    -> post { // snap up
                        smoothScrollTo(0, lastScrollY - rem + itemHeight)
                        notifySelected()
                    }
                          else                -> post { // snap down
                        smoothScrollTo(0, lastScrollY - rem)
                        notifySelected()
                    }
                }
            }
            else -> scheduleScrollCheck() // still moving – keep checking
        }
    }

    /** Lets the touched view handle the event and keeps the parent from intercepting it. */
    private fun forwardTouch(target: View, ev: MotionEvent) = target.run {
        // Stops scrolling ancestors from taking over the gesture once it has started here.
        parent.requestDisallowInterceptTouchEvent(true)
        onTouchEvent(ev)
        true
    }

    // ---------------------------------------------------------------- public helpers

    /** Halves the fling velocity. */
    override fun fling(velocityY: Int) = super.fling(velocityY / 2)

    /** Recomputes the selection and item styles for a scroll offset of one item height. */
    fun resyncScroll() {
        // With offset 3 this styles row 4 as the centre, without moving the scroll.
        updateSelectionFromScroll(itemHeight)
    }

    fun clearScrollRunnable() {
        // After this, scheduleScrollCheck no longer has handleScrollStop to post, so no snapping
        // or selection callback follows a release.
        scrollRunnable = null
    }
}
