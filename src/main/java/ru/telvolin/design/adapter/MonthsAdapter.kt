/*
 * Shows a list of months, each with its own nested seven-column grid of days. On bind, each
 * timestamp of the month's weeks becomes a DayEntity built from the current calendarState
 * (selection range, today, weekend), and a new DaysAdapter gets the state's bounds and the shared
 * click callback. The months list is changed in place: replaceMonths resets it, while appendMonths
 * and prependMonths grow it at one end, trim it back to 20 entries and report the change through
 * DiffUtil. A new calendarState only shows in months bound after it is set.
 */
package ru.telvolin.design.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.CalendarUtils
import ru.telvolin.design.calendar.R
import ru.telvolin.design.model.CalendarMonth
import ru.telvolin.design.model.CalendarState
import ru.telvolin.design.model.PeriodInfo

internal class MonthsAdapter(
    var calendarState: CalendarState,
    private val months: MutableList<CalendarMonth>,
    private val onDayClickListener: (time: Long) -> Unit
) : RecyclerView.Adapter<MonthsAdapter.MonthViewHolder>() {

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = months.size

    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val month = months[position]
        val days = arrayListOf<DayEntity>()

        // Weeks are flattened row by row, and the index within a week is the column passed to
        // isWeekendDay.
        month.weeks.value.forEach { week ->
            week.forEachIndexed { index, ts ->
                val inRange = CalendarUtils.isBetween(ts, calendarState.from, calendarState.to)
                val marked = CalendarUtils.isSelectedDay(ts, calendarState.from, calendarState.to)
                val today = CalendarUtils.isToday(ts)

                // Padding slots carry -1 and get empty text.
                days.add(
                    DayEntity(
                        text = if (ts == -1L) "" else CalendarUtils.formatDate(ts, "d"),
                        isMarked = marked,
                        isToday = today,
                        inRange = inRange,
                        time = ts,
                        isWeekend = CalendarUtils.isWeekendDay(index, ts)
                    )
                )
            }
        }
        // PeriodInfo holds the selection ends so DaysAdapter can match the exact from and to
        // timestamps.
        val periodInfo = PeriodInfo(calendarState.from, calendarState.to)

        // A new DaysAdapter on every bind means its click debounce and colour cache start over
        // whenever a month is rebound.
        val daysAdapter =
            DaysAdapter(
                days = days,
                period = periodInfo,
                inactiveDays = calendarState.inactiveDays,
                minDate = calendarState.resolvedMinDay,
                maxDate = calendarState.resolvedMaxDay,
                onDayClickListener = onDayClickListener
            )
        holder.calendarPage.adapter = daysAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layoutWeek, parent, false)
        val holder = MonthViewHolder(view)
        val recycler = holder.calendarPage
        with(recycler) {
            // The layout manager and spacing are set once per holder here rather than on bind, so
            // recycled holders don't stack duplicate decorations.
            layoutManager = GridLayoutManager(context, 7)
            val marginLarge = resources.getDimension(R.dimen.marginLarge).toInt()
            addItemDecoration(SpaceItemDecoration(marginLarge))
        }
        return holder
    }

    class MonthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val calendarPage: RecyclerView = itemView.findViewById(R.id.calendarPage)
    }

    /**
     * notifyDataSetChanged rebinds every month without diffing.
     */
    internal fun replaceMonths(items: List<CalendarMonth>) {
        months.clear()
        months.addAll(items)
        notifyDataSetChanged()
    }

    // Keeps at most 20 months, dropping the earliest ones
    fun appendMonths(nextMonths: List<CalendarMonth>) {
        // A snapshot is taken before mutation, because months itself is passed to DiffUtil as the
        // new list.
        val oldList = months.toMutableList()
        months.addAll(nextMonths)
        // E.g. 18 months plus 6 appended gives 24, so the 4 earliest are removed.
        if (months.size > 20) {
            repeat(months.size - 20) {
                months.removeFirst()
            }
        }
        dispatchDiff(oldList, months)
    }

    // Keeps at most 20 months, dropping the latest ones
    fun prependMonths(previousMonths: List<CalendarMonth>) {
        val oldList = months.toMutableList()
        // The new months are inserted at the front in their given order.
        months.addAll(0, previousMonths)
        // E.g. 18 months plus 6 prepended gives 24, so the 4 latest are removed and the new
        // earliest ones stay.
        if (months.size > 20) {
            repeat(months.size - 20) {
                months.removeLast()
            }
        }
        dispatchDiff(oldList, months)
    }

    internal fun getMonth(index: Int): CalendarMonth {
        return months[index]
    }

    /**
     * Returns 0 when the month is absent, which callers can't tell apart from a match at index 0.
     */
    internal fun indexOfMonth(month: CalendarMonth): Int {
        return if (months.contains(month)) {
            months.indexOf(month)
        } else {
            0
        }
    }

    /**
     * Diffing relies on CalendarMonth equality; this calculateDiff overload also detects moves.
     */
    private fun dispatchDiff(oldList: List<CalendarMonth>, newList: List<CalendarMonth>) {
        val diff = DiffUtil.calculateDiff(MonthsDiffCallback(oldList, newList))
        diff.dispatchUpdatesTo(this)
    }
}
