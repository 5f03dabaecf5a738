package ru.telvolin.design.wheel.picker.date

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Calendar
import ru.telvolin.design.calendar.CalendarAttrs
import ru.telvolin.design.wheel.TextItem
import ru.telvolin.design.wheel.view.WheelView

/**
 * Day, month and year wheels side by side. Every pick on a wheel reports the whole date to the
 * listener.
 */
class DatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun interface OnDataSelectListener {
        fun onDataSelected(millis: Long, day: Int, month: Int, year: Int)
    }

    private val dayWheel = WheelView(context)
    private val monthWheel = WheelView(context)
    private val yearWheel = WheelView(context)
    private var minYear = 1900
    private var maxYear = 2100
    private var day = 1
    private var month = Calendar.getInstance()[Calendar.MONTH]
    private var year = Calendar.getInstance()[Calendar.YEAR]
    private var listener: OnDataSelectListener? = null
    private val monthNames = resources.getStringArray(CalendarAttrs.monthStyle).toList()

    init {
        orientation = HORIZONTAL
        monthWheel.items = monthNames.map { TextItem(it) }.toMutableList()
        // Padding items at the wheel ends are not TextItems and pick nothing.
        dayWheel.onWheelViewListener = WheelView.OnWheelViewListener { _, item ->
            (item as? TextItem)?.let { select(day = it.text.toInt()) }
        }
        monthWheel.onWheelViewListener = WheelView.OnWheelViewListener { _, item ->
            (item as? TextItem)?.let { select(month = monthNames.indexOf(it.text)) }
        }
        yearWheel.onWheelViewListener = WheelView.OnWheelViewListener { _, item ->
            (item as? TextItem)?.let { select(year = it.text.toInt()) }
        }
        updateYears()
        updateDays()
        // A wheel takes the whole width and its box height when its first rows are built, so the wheels are added
        // after that, sharing the width and keeping the height.
        listOf(dayWheel, monthWheel, yearWheel).forEach { addView(it, LayoutParams(0, it.layoutParams.height, 1f)) }
    }

    fun setDaysIsVisible(visible: Boolean) {
        dayWheel.visibility = if (visible) VISIBLE else GONE
    }

    fun setMinYear(minYear: Int) {
        this.minYear = minYear
        updateYears()
    }

    fun setMaxYear(maxYear: Int) {
        this.maxYear = maxYear
        updateYears()
    }

    fun setDataSelectListener(listener: OnDataSelectListener?) {
        this.listener = listener
    }

    fun setSelectedMonth(month: Month) {
        this.month = month.ordinal
        monthWheel.setSelection(month.ordinal)
        updateDays()
    }

    fun setSelectedYear(year: Int) {
        this.year = year.coerceIn(minYear, maxYear)
        yearWheel.setSelection(this.year - minYear)
        updateDays()
    }

    /**
     * Millis of the picked day at the start of the day.
     */
    fun getSelectedDate(): Long = Calendar.getInstance().apply {
        clear()
        set(year, month, day)
    }.timeInMillis

    private fun select(day: Int = this.day, month: Int = this.month, year: Int = this.year) {
        this.month = month
        this.year = year
        this.day = day
        updateDays()
        listener?.onDataSelected(getSelectedDate(), this.day, this.month, this.year)
    }

    private fun updateYears() {
        year = year.coerceIn(minYear, maxYear)
        yearWheel.items = (minYear..maxYear).map { TextItem(it.toString()) }.toMutableList()
        yearWheel.setSelection(year - minYear)
    }

    private fun updateDays() {
        val count = Calendar.getInstance().apply {
            clear()
            set(year, month, 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH)
        day = day.coerceAtMost(count)
        dayWheel.items = (1..count).map { TextItem(it.toString()) }.toMutableList()
        dayWheel.setSelection(day - 1)
    }
}
