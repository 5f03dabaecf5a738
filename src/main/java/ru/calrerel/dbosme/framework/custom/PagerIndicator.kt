/*
 * Draws a horizontal row of dot views that mirrors a ViewPager's page count and current page. At
 * construction it reads the pager id and a closed-status flag from XML attributes and draws three
 * placeholder dots. Later, once the pager sits in the same parent, resize must be called: it looks
 * the pager up and redraws one dot per adapter item. Each redraw removes and rebuilds all child
 * views. The current item gets the active drawable, or its closed variant when the flag is set.
 */
package ru.calrerel.dbosme.framework.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import ru.calrerel.dbosme.framework.R

class PagerIndicator(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private val defaultCountDots = 3
    private var pager: ViewPager? = null
    private val pagerId: Int
    private var closedStatus : Boolean

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val a = context.obtainStyledAttributes(attrs, R.styleable.PagerIndicator)
        // -1 is the fallback when the attribute is absent; resize later uses this id for its
        // lookup.
        pagerId = a.getResourceId(R.styleable.PagerIndicator_pager, -1)
        closedStatus =  a.getBoolean(R.styleable.PagerIndicator_closedStatus , false)
        a.recycle()
        // The pager is still null here, so no index matches a current item and all three dots get
        // the inactive drawable.
        drawIndicator(defaultCountDots)
    }

    private fun drawIndicator(size: Int) {
        val c = context
        removeAllViews()
        (0 until size).forEach { i ->
            val view = View(c)
            val params = LayoutParams(
                c.resources.getDimension(R.dimen.framework_dimen_8).toInt(),
                c.resources.getDimension(R.dimen.framework_dimen_8).toInt()
            )
            // Outer dots get a margin only on their inner side and middle dots on both sides, so
            // neighbours sit two small margins apart and the row has no outer padding. With size 1
            // the single dot takes the branch for 0.
            when (i) {
                0 -> params.setMargins(0, 0, c.resources.getDimension(R.dimen.framework_dimen_4).toInt(), 0)
                size - 1 -> params.setMargins(c.resources.getDimension(R.dimen.framework_dimen_4).toInt(), 0, 0, 0)
                else -> params.setMargins(c.resources.getDimension(R.dimen.framework_dimen_4).toInt(), 0,
                    c.resources.getDimension(R.dimen.framework_dimen_4).toInt(), 0)
            }
            view.layoutParams = params
            view.background = ContextCompat.getDrawable(c, getBackgroundDrawable(i))
            addView(view)

        }
    }

    private fun getBackgroundDrawable(selectPosition: Int): Int {
        // A null pager makes this comparison false, so every dot falls to the inactive drawable.
        return if (pager?.currentItem == selectPosition) {
                if(closedStatus){
                    R.drawable.active_dot_indicator_closed
                }else{
                    R.drawable.active_dot_indicator
                } }
            else R.drawable.not_active_dot_indicator
    }

    fun resize() {
        val v = parent as ViewGroup
        // The pager is looked up in the parent's subtree once and then cached, so this must run
        // while the view has a ViewGroup parent.
        if (pager == null) pager = v.findViewById<ViewPager>(pagerId)
        val size = pager?.run {
            if (adapter != null) adapter!!.count else 0
        } ?: 0
        // An adapter that is missing or empty leaves the dots already drawn in place instead of
        // clearing them.
        if (size == 0) return
        drawIndicator(size)
    }

    fun setClosedStatus(newStatus : Boolean){
        if(closedStatus != newStatus){
            closedStatus = newStatus
            resize()
        }
    }
}
