/*
 * Builds a calendar header in code: a title label pinned top-start, an action label pinned
 * top-end, and a three-column grid list centred below them, all held in one FrameLayout exposed as
 * container. Property initializers run top to bottom, so each view exists before container adds
 * it, and columnCount is set before the grid manager reads it. Callers attach container to a
 * parent and give the list its adapter.
 */
package ru.telvolin.money.uikit.components.calendar

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.money.uikit.R
import ru.telvolin.money.uikit.ext.getDimension
import ru.telvolin.money.uikit.ext.getColorCompat

class CalendarLayout(private val context: Context) {

    /**
     * styleLabel applies the text appearance before the colour, so the colour set there replaces
     * any text colour the style defines.
     */
    val titleView = TextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.getDimension(R.dimen.calendar_header_margin_top).toInt()
            leftMargin = context.getDimension(R.dimen.calendar_header_margin_left).toInt()
            gravity = Gravity.TOP.or(Gravity.START)
        }
        styleLabel(this)
        text = context.getString(R.string.calendar_header_title)
    }

    val actionView = TextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.getDimension(R.dimen.calendar_header_margin_top).toInt()
            rightMargin = context.getDimension(R.dimen.calendar_header_margin_right).toInt()
            gravity = Gravity.TOP.or(Gravity.END)
        }
        styleLabel(this)
        text = context.getString(R.string.calendar_header_action)
    }

    /**
     * Must stay declared above yearList: if moved below it, the grid manager would be built while
     * this still reads 0.
     */
    val columnCount = 3
    val yearList = RecyclerView(context).apply {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = context.getDimension(R.dimen.calendar_year_list_margin_bottom).toInt()
            topMargin = context.getDimension(R.dimen.calendar_year_list_margin_top).toInt()
            gravity = Gravity.CENTER_HORIZONTAL
        }
        layoutManager = GridLayoutManager(context, columnCount)
        addItemDecoration(NoHorizontalSpacingDecoration())
    }

    /**
     * Children are added in this order, so where they overlap the list draws over the labels.
     */
    val container = FrameLayout(context).apply {
        addView(titleView)
        addView(actionView)
        addView(yearList)
    }

    private fun styleLabel(textView: TextView) {
        TextViewCompat.setTextAppearance(textView, R.style.CalendarHeaderTextAppearance)
        textView.setTextColor(context.getColorCompat(R.color.calendar_header_text))
    }
}
