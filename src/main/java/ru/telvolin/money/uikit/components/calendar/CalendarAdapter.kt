/*
 * Shows one calendar cell per date in calendarList and keeps the selection (single day, period or
 * monthly payment day) in the adapter, so every cell sees the same values. On each bind, the
 * adapter wires the cell's three selection callbacks back to itself; it stores the new selection
 * and forwards it to the onDaySelected, onPeriodSelected or onMonthlyDaySelected listener. Stored
 * selections go into a cell on bind and again when its holder attaches to the window, where mode
 * picks which one to copy. All holders share one PeriodHelper and its Calendar.
 */
package ru.telvolin.money.uikit.components.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.telvolin.money.uikit.databinding.CalendarCellBinding
import ru.telvolin.money.uikit.viewdata.CalendarMode

class CalendarAdapter : RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>() {

    /**
     * Dates backing the list, one per cell; setDates replaces them wholesale.
     */
    private val calendarList = ArrayList<Date>()
    /**
     * Passed to every cell on bind, and decides which stored selection onViewAttachedToWindow
     * copies into a cell.
     */
    var mode = CalendarMode.SELECT_PERIOD
    private val helper = PeriodHelper()

    /**
     * Period built by merging each cell's pick through PeriodHelper.mergePeriods; every cell reads
     * it on bind, and on attach in SELECT_PERIOD mode.
     */
    var selectedPeriod: Pair<Date?, Date?> = Pair(null, null)
        set(value) {
            if (field == value) return
            field = value
        }

    var selectedDay: Date? = null
        set(value) {
            if (field == value) return
            field = value
        }

    /**
     * Day number reported by cells in MONTHLY_PAYMENTS mode; while it is null, cells are never
     * given a value and keep whatever they held.
     */
    var selectedDayForMonthlyPayments: Int? = null
        set(value) {
            if (field == value) return
            field = value
        }

    /**
     * These bounds reach a cell only on attach, not on bind.
     */
    var dateFrom: Date? = null
    var dateTo: Date? = null

    var onMonthlyDaySelected: ((Int) -> Unit)? = null

    /**
     * Clears and then refills calendarList, so getItemCount follows the new list's size.
     */
    fun setDates(listOfDates: List<Date>) {
        calendarList.clear()
        calendarList.addAll(listOfDates)
    }

    var onDaySelected: ((Date) -> Unit)? = null

    var onPeriodSelected: ((Pair<Date?, Date?>) -> Unit)? = null

    /**
     * Default palette, handed to every cell on bind.
     */
    private var palette = MonthViewStyle.MonthViewPalette()

    override fun getItemCount() = calendarList.size

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.bind(calendarList[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        return CalendarViewHolder(
            CalendarCellBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        )
    }

    /**
     * Runs whenever a holder's view is attached, after it was bound. It resends the date bounds
     * and the selection for the current mode, so a cell scrolled back into view shows the
     * adapter's latest state.
     */
    override fun onViewAttachedToWindow(holder: CalendarViewHolder) {
        super.onViewAttachedToWindow(holder)
        val binding = holder.binding
        binding.cell.apply {
            // The layout request is posted to the view's queue, so it runs after the assignments
            // below have reached the cell.
            post {
                holder.binding.root.requestLayout()
            }
            dateFrom = this@CalendarAdapter.dateFrom
            dateTo = this@CalendarAdapter.dateTo
            when (mode) {
                CalendarMode.SELECT_ONE_DAY -> selectedDay = this@CalendarAdapter.selectedDay
                CalendarMode.SELECT_PERIOD -> selectedPeriod = this@CalendarAdapter.selectedPeriod
                // A null value leaves the cell's previous monthly day untouched.
                CalendarMode.MONTHLY_PAYMENTS -> this@CalendarAdapter.selectedDayForMonthlyPayments?.let {
                    selectedDayForMonthlyPayments = it
                }
                else -> {}
            }
        }
    }

    inner class CalendarViewHolder(val binding: CalendarCellBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * helper.calendar is shared scratch state: its time is set to data and read back as
         * currentDate in the same call, before any callback can move it.
         */
        fun bind(data: Date) {
            binding.cell.setPalette(palette)
            helper.calendar.time = data
            // The listener fires before selectedDay is stored, so during the call the adapter
            // still holds the previous day.
            binding.cell.onSelectDay = {
                onDaySelected?.invoke(it)
                selectedDay = it
            }
            // The cell's pick is merged with the stored period twice, once for the listener and
            // once for the stored value. The listener fires before the new period is stored.
            binding.cell.onSelectPeriod = {
                onPeriodSelected?.invoke(helper.mergePeriods(selectedPeriod, it))
                selectedPeriod = helper.mergePeriods(selectedPeriod, it)
            }
            // Unlike the other two callbacks, this one stores the value before the listener fires.
            binding.cell.onSelectDayForMonthlyPayments = {
                selectedDayForMonthlyPayments = it
                onMonthlyDaySelected?.invoke(it)
            }
            binding.cell.mode = mode
            binding.cell.currentDate = helper.calendar.time
            binding.cell.selectedDay = selectedDay
            binding.cell.selectedPeriod = selectedPeriod
            // A null monthly day is not sent, the same as in onViewAttachedToWindow.
            selectedDayForMonthlyPayments?.let { binding.cell.selectedDayForMonthlyPayments = it }
        }
    }
}
