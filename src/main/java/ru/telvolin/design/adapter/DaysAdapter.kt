/*
 * Binds one month's days into a seven-column grid and turns each DayEntity into a text colour and
 * a tinted two-layer background. onBindViewHolder gets the column from the position, checks the
 * min and max bounds and the inactive days to decide whether the day is disabled, then picks
 * drawables through resolveDayBackground and getMarkedBackground. Colours are resolved once per
 * resource and kept for the adapter's life. Clicks on enabled days report the day's timestamp
 * through onDayClickListener, debounced by one lastClickTime shared by all cells.
 */
package ru.telvolin.design.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.telvolin.design.CalendarUtils
import ru.telvolin.design.calendar.R
import ru.telvolin.design.model.PeriodInfo
import ru.telvolin.design.option.DayMark

internal class DaysAdapter(
    private val days: List<DayEntity>,
    private val period: PeriodInfo,
    private val inactiveDays: DayMark,
    private val minDate: Long,
    private val maxDate: Long,
    private val onDayClickListener: (Long) -> Unit,
) : RecyclerView.Adapter<DaysAdapter.DayViewHolder>() {

    /**
     * Time of the last accepted click, shared by every cell of this adapter, so the 300 ms window
     * also spans clicks on different days.
     */
    private var lastClickTime = 0L
    /**
     * Maps colour resource ids to resolved colour ints; resolveColor fills it lazily and nothing
     * clears it, so each colour keeps its first resolved value.
     */
    private val colorCache = mutableMapOf<Int, Int>()

    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount(): Int = days.size

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val day = days[position]
        with(holder.itemView) {
            // Column 0 to 6 in the seven-column grid, e.g. position 9 gives column 2.
            val dayOfWeek = position % 7
            // mutate() gives this cell its own drawable state, so setTint below doesn't recolour
            // other drawables loaded from the same resource.
            val backgroundDrawable = resolveDayBackground(context, day, period, dayOfWeek)?.mutate()
            // Comparing by day keeps the boundary days enabled even when their timestamp lies
            // slightly before minDate or after maxDate within the same day.
            val isMinDay = CalendarUtils.isSameDay(Date(day.time), Date(minDate))
            val isMaxDay = CalendarUtils.isSameDay(Date(day.time), Date(maxDate))

            // Disabled means before minDate or after maxDate on a different day, or an inactive
            // weekday per inactiveDays; a padding cell's time of -1 is below any non-negative
            // minDate.
            val isDisable = day.time < minDate && !isMinDay ||
                day.time > maxDate && !isMaxDay ||
                CalendarUtils.isInactive(dayOfWeek, day.time, inactiveDays)

            // Branch order matters: marked and today come before disabled, so a selected day
            // outside the bounds still shows its selection colour.
            val textColor = when {
                day.isToday && day.isMarked -> resolveColor(context, R.color.colorText)
                day.isToday -> resolveColor(context, R.color.colorBackground)
                day.isMarked -> resolveColor(context, R.color.colorPrimary)
                isDisable -> resolveColor(context, R.color.colorHint)
                else -> resolveColor(context, R.color.colorSelected)
            }
            // Tint for the background layer: accent for in-range or marked days, transparent for
            // all others.
            val colorAccent = when {
                day.inRange -> resolveColor(context, R.color.colorAccent)
                day.isMarked -> resolveColor(context, R.color.colorAccent)
                else -> resolveColor(context, android.R.color.transparent)
            }

            // Top layer: marked days get their own icon with a visible tint, others get iconCheck
            // tinted transparent.
            val imageDrawable = getMarkedBackground(day.isMarked, context)?.mutate()
            val imageColor = when {
                day.isMarked && day.isToday -> resolveColor(context, R.color.colorBackground)
                day.isMarked -> resolveColor(context, R.color.colorDivider)
                else -> resolveColor(context, android.R.color.transparent)
            }

            backgroundDrawable?.setTint(colorAccent)
            imageDrawable?.setTint(imageColor)

            // The background layer is drawn first and the marked layer on top of it.
            val layerList = arrayOf(
                backgroundDrawable,
                imageDrawable,
            )

            holder.dayText.also {
                it.text = days[position].text
                it.setTextColor(textColor)
                it.background = null
                it.background = LayerDrawable(layerList)
            }

            // The listener is set again on every bind, so it captures this position's day and
            // disabled state.
            setOnClickListener { view ->
                onDayItemClick(isDisable, this@DaysAdapter, day, view)
            }
        }
    }

    /**
     * Marked days get selection-end shapes, in-range days get row-edge shapes, and any other day
     * gets iconCheck.
     */
    private fun resolveDayBackground(
        context: Context,
        day: DayEntity,
        period: PeriodInfo,
        dayOfWeek: Int
    ): Drawable? = when {
        day.isMarked -> getRangeBackground(context, day.time, period)
        day.inRange -> getWeekendBackground(dayOfWeek, context)
        else -> ContextCompat.getDrawable(context, R.drawable.iconCheck)
    }

    /**
     * getOrPut calls ContextCompat only on the first request for each resource id.
     */
    private fun resolveColor(context: Context, @ColorRes colorRes: Int): Int {
        return colorCache.getOrPut(colorRes) {
            ContextCompat.getColor(context, colorRes)
        }
    }

    private fun getMarkedBackground(isMarked: Boolean, context: Context) =
        if (isMarked) {
            ContextCompat.getDrawable(context, R.drawable.iconArrowRight)
        } else {
            ContextCompat.getDrawable(context, R.drawable.iconCheck)
        }

    /**
     * Column 0 and column 6 get distinct edge icons and middle columns fall back to iconCheck;
     * both edge drawables are loaded on every call, even when the result doesn't use them.
     */
    private fun getWeekendBackground(dayOfWeek: Int, context: Context): Drawable? {
        val iconAccent = ContextCompat.getDrawable(context, R.drawable.iconCalendar)
        val iconArrowLeft = ContextCompat.getDrawable(context, R.drawable.iconArrowLeft)
        return when (dayOfWeek) {
            0 -> iconAccent
            6 -> iconArrowLeft
            else -> ContextCompat.getDrawable(context, R.drawable.iconCheck)
        }
    }

    /**
     * Matches the exact timestamp against the period ends: the start gets iconCalendar, or
     * iconArrowRight while no end is chosen (to below 0), and the end gets iconArrowLeft. When
     * from equals to, the first branch wins.
     */
    private fun getRangeBackground(context: Context, time: Long, period: PeriodInfo): Drawable? {
        val iconAccent: Drawable? = ContextCompat.getDrawable(context, R.drawable.iconCalendar)
        val iconArrowLeft = ContextCompat.getDrawable(context, R.drawable.iconArrowLeft)
        return when (time) {
            period.from -> {
                if (period.to < 0L) {
                    ContextCompat.getDrawable(context, R.drawable.iconArrowRight)
                } else {
                    iconAccent
                }
            }

            period.to -> {
                iconArrowLeft
            }

            else -> {
                ContextCompat.getDrawable(context, R.drawable.iconCheck)
            }
        }
    }

    private fun onDayItemClick(
        isDisable: Boolean,
        adapter: DaysAdapter,
        day: DayEntity,
        view: View
    ) {
        // E.g. clicks at 1000 and 1250 ms: the second is dropped because 250 is not above 300.
        val currentTime = System.currentTimeMillis()
        // Ignore clicks on disabled days and repeated clicks within 300 ms
        if (!isDisable && currentTime - adapter.lastClickTime > 300L) {
            adapter.lastClickTime = currentTime
            adapter.onDayClickListener.invoke(day.time)
        }
    }

    /**
     * Each cell inflates layoutMonth, and its TextView also carries the layered background.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layoutMonth, parent, false)
        return DayViewHolder(view)
    }

    internal class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dayText: TextView = itemView.findViewById(R.id.day_item)
    }
}
