/*
 * Implements a month-paged date or period picker: a ViewPager2 of months with previous and next
 * buttons, a header label, a month-and-year wheel picker that replaces the grid while open, and a
 * footer describing the selection. Construction reads XML attributes into a CalendarState and
 * wires the listeners, but the pager gets its adapter only on the first update call that refreshes
 * the pager, normally from setCalendarState or state restore. Day taps, paging and the wheel
 * picker all write calendarState or currentMonth and then go through update, which refreshes the
 * label, the pager and the footer in that order. Confirmed selections leave through
 * notifySelection to the selection listener, while applyButton on the grid invokes the cancel
 * callback.
 */
package ru.telvolin.design

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import ru.telvolin.design.adapter.MonthsAdapter
import ru.telvolin.design.calendar.R
import ru.telvolin.design.calendar.databinding.CalendarPickerBinding
import ru.telvolin.design.model.CalendarMonth
import ru.telvolin.design.model.CalendarResult
import ru.telvolin.design.model.CalendarState
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode
import ru.telvolin.design.wheel.picker.date.DatePicker
import ru.telvolin.design.wheel.picker.date.Month

/**
 * Виджет, отображающий календарь.
 */
internal class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /** UI-кит. */
    private lateinit var binding: CalendarPickerBinding

    /** Содержит данные для отображения соответствующих UI-элементов. */
    private lateinit var calendarState: CalendarState

    /** Callback подтверждения выбора даты. */
    private var selectionListener: ((CalendarResult) -> Unit)? = null

    /** Callback отмены выбора даты. */
    private var cancelClickListener: (() -> Unit)? = null

    /** Адаптер списка месяцев. */
    private var adapter: MonthsAdapter? = null

    /** Текущий отображаемый месяц. */
    private var currentMonth: CalendarMonth? = null

    /** Значения состояния виджета: Отображается ли окно выбора месяца и года или нет. */
    private var isPickerShown = false

    /** Очередь отложенной регистрации слушателя смены страниц. */
    private val pageCallbackHandler = Handler(Looper.getMainLooper())

    /**
     * readAttributes must run first, because it assigns the lateinit calendarState that initViews
     * reads through initialMonth.
     */
    init {
        readAttributes(context, attrs)
        initViews()
    }

    /** Определяет начальный месяц для отображения. */
    private fun initialMonth(): CalendarMonth {
        // A start date (from != -1) is used only when it lies inside the resolved bounds; for
        // example, a from earlier than resolvedMinDay falls back to the month of resolvedMinDay.
        return if (calendarState.from != -1L
            && calendarState.from >= calendarState.resolvedMinDay
            && calendarState.from <= calendarState.resolvedMaxDay
        ) {
            CalendarUtils.monthOrNow(calendarState.from)
        } else {
            CalendarUtils.monthOrNow(calendarState.resolvedMinDay)
        }
    }

    /** Возвращает текущий месяц плюс до 7 месяцев до и после него. */
    private fun buildMonths(month: CalendarMonth): MutableList<CalendarMonth> =
        mutableListOf(month).apply {
            // monthsBefore already returns months oldest first, so inserting them at index 0 keeps
            // the list chronological, with at most 7 + 1 + 7 = 15 entries; a month at the minimum
            // bound gets no earlier entries and starts the list.
            addAll(0, monthsBefore(month))
            addAll(monthsAfter(month))
        }

    /** Возвращает до 7 месяцев после переданного. */
    private fun monthsAfter(month: CalendarMonth): MutableList<CalendarMonth> {
        val before = mutableListOf<CalendarMonth>()
        var current = month
        // return@repeat ends only the current iteration while current keeps advancing, so the loop
        // always runs 7 times and keeps a month only when dateMillis(year, month, 0) does not
        // exceed resolvedMaxDay.
        repeat(7) {
            current = CalendarUtils.nextMonth(current.year, current.monthNumber)
            val w = CalendarUtils.dateMillis(current.year, current.monthNumber, 0)
            if (w > calendarState.resolvedMaxDay) return@repeat
            before.add(current)
        }
        return before
    }

    /** Возвращает до 7 месяцев до переданного. */
    private fun monthsBefore(fromMonth: CalendarMonth): MutableList<CalendarMonth> {
        val before = mutableListOf<CalendarMonth>()
        var current = fromMonth
        repeat(7) {
            current = CalendarUtils.previousMonth(current.year, current.monthNumber)
            // A month is skipped when its last day (day count) lies before resolvedMinDay.
            // Kept months are inserted at index 0, so the list stays in chronological order.
            val w = CalendarUtils.dateMillis(current.year, current.monthNumber, current.count)
            if (w < calendarState.resolvedMinDay) return@repeat
            before.add(0, current)
        }
        return before
    }

    /** Обновляет настройки виджета для выбора года. */
    private fun updateDatePicker() {
        val datePicker = binding.datePicker
        // The picker chooses only month and year, so the day column is hidden, and the selectable
        // years run from the year of resolvedMinDay to the year of resolvedMaxDay.
        datePicker.setDaysIsVisible(false)
        datePicker.setMinYear(CalendarUtils.yearOf(calendarState.resolvedMinDay))
        datePicker.setMaxYear(CalendarUtils.yearOf(calendarState.resolvedMaxDay))
    }

    /** Инициализация UI-кита, соответствующих слушателей и начального состояния. */
    private fun initViews() {
        setMaxWidth(resources.getDimension(R.dimen.marginSmall).toInt())
        // Inflation attaches the layout to this view, and binding must exist before any listener
        // below is set.
        binding = CalendarPickerBinding.inflate(LayoutInflater.from(context), this)

        this.background =
            ContextCompat.getDrawable(context, R.drawable.icon_close)

        // With the grid visible this button invokes the cancel callback; with the picker open it
        // closes the picker without applying the wheel value, so currentMonth stays as it was and
        // the header is restored from it.
        binding.applyButton.setOnClickListener {
            if (!isPickerShown) cancelClickListener?.invoke()
            else {
                togglePicker()
                updateMonthLabel()
            }
        }

        binding.prevButton.setOnClickListener {
            val month = currentMonth ?: return@setOnClickListener
            val previous = CalendarUtils.previousMonth(month.year, month.monthNumber)
            // Backward paging is refused when the whole previous month ends before resolvedMinDay;
            // isClear = true rebuilds the month list around the new month, so the pager window
            // moves with it.
            if (previous.getLastDayMillis() < calendarState.resolvedMinDay) return@setOnClickListener
            currentMonth = previous
            update(updateLabel = true, updatePager = true, updateDates = false, isClear = true)
        }

        binding.nextButton.setOnClickListener {
            val month = currentMonth ?: return@setOnClickListener
            val next = CalendarUtils.nextMonth(month.year, month.monthNumber)
            // Forward paging is refused when next.getPreviousMonthEndMillis() lies past
            // resolvedMaxDay.
            if (next.getPreviousMonthEndMillis() > calendarState.resolvedMaxDay)
                return@setOnClickListener
            currentMonth = next
            update(updateLabel = true, updatePager = true, updateDates = false, isClear = true)
        }

        binding.cancelButton.setOnClickListener {
            // With the picker open this button applies the wheel value; otherwise it confirms the
            // selection when a start date exists (to may still be -1), else it only shows a toast
            // with the stringApply text.
            if (isPickerShown) applyPicker()
            else {
                if (calendarState.from != -1L) notifySelection(calendarState.from, calendarState.to)
                else
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.stringApply),
                        Toast.LENGTH_LONG
                    ).show()
            }
        }

        with(binding.yearContainer) {
            // One day-of-week view is added per array entry, in array order; a root that is not a
            // TextView is still added, but without text.
            resources.getStringArray(R.array.mts_calendar_days_of_week).forEach {
                val child =
                    LayoutInflater.from(context)
                        .inflate(
                            R.layout.layout_day,
                            this,
                            false
                        )
                (child as? TextView)?.text = it
                addView(child)
            }
        }

        binding.buttonContainer.setOnClickListener {
            togglePicker()
        }

        binding.datePicker.setDataSelectListener(
            object : DatePicker.OnDataSelectListener {
                override fun onDataSelected(
                    millis: Long,
                    day: Int,
                    month: Int,
                    year: Int
                ) {
                    // While the picker is open the header follows the wheel's month and year live;
                    // with the grid shown the event is ignored.
                    if (isPickerShown) setMonthLabel(month, year)
                }
            }
        )

        // Overwrites the month set in readAttributes; no adapter is created here, so the pager
        // stays empty until an update refreshes it.
        currentMonth = initialMonth()
    }

    /** Получает значения переданных атрибутов. */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        try {
            // Missing enum attributes default to ordinal 0, the years to 1900 and 2100, and the
            // bound dates to -1, the same unset marker used for from and to.
            val infoStatus = DayMark.fromOrdinal(
                array.getInteger(R.styleable.CalendarView_dayMark, 0)
            )
            val rangeType = RangeMode.fromOrdinal(
                array.getInteger(R.styleable.CalendarView_rangeMode, 0)
            )
            val inputType = PickMode.fromOrdinal(
                array.getInteger(R.styleable.CalendarView_pickMode, 0)
            )
            val maxYear = array.getInteger(R.styleable.CalendarView_maxYear, 2100)
            val minYear = array.getInteger(R.styleable.CalendarView_minYear, 1900)
            val startDate = array.getString(R.styleable.CalendarView_startDate)?.let(
                CalendarUtils::parseDate
            ) ?: -1L
            val endDate = array.getString(R.styleable.CalendarView_endDate)?.let(
                CalendarUtils::parseDate
            ) ?: -1L
            // from and to always start as -1; a selection comes only from day taps,
            // setCalendarState or restored state.
            calendarState = CalendarState(
                inactiveDays = infoStatus,
                periodInfo = rangeType,
                selectionVariant = inputType,
                minYear = minYear,
                maxYear = maxYear,
                from = -1L,
                to = -1L,
                minDay = startDate,
                maxDay = endDate
            )
            currentMonth = CalendarUtils.monthOrNow(
                calendarState.from
            )
        } finally {
            // Recycling in finally returns the TypedArray even when parsing a date throws.
            array.recycle()
        }
    }

    /** Подтверждает выбор значений в окне выбора месяца и года. */
    private fun applyPicker() {
        // The wheel's selected date becomes the shown month; the picker is closed first, then the
        // pager is rebuilt around that month and jumps to it.
        currentMonth = CalendarUtils.monthOrNow(binding.datePicker.getSelectedDate())
        togglePicker()
        update(updateLabel = true, updatePager = true, updateDates = false, isClear = true)
    }

    private fun notifySelection(from: Long, to: Long) {
        // The two labels become the label fields of CalendarResult, after from and to.
        val labels = CalendarUtils.getRangeLabels(from, to, context)
        selectionListener?.invoke(CalendarResult(from, to, labels.first, labels.second))
    }

    /** Переключает между окном выбора месяца и года и содержимым календаря. */
    private fun togglePicker() {
        // Runs in both directions, so the year bounds match the current state before
        // setPickerSelection writes the year.
        updateDatePicker()
        if (!isPickerShown) {
            binding.apply {
                footerContainer.visibility = View.GONE
                yearContainer.visibility = View.GONE
                pager.visibility = View.GONE
                pickerContainer.visibility = View.VISIBLE
                weekContainer.visibility = View.GONE
                monthContainer.visibility = View.GONE
                applyButton.visibility = View.VISIBLE
                cancelButton.visibility = View.VISIBLE
            }
            // isPickerShown is still false here, so if setting the wheel fires onDataSelected, the
            // header label is not changed by it.
            setPickerSelection()
            isPickerShown = true
        } else {
            // On closing, the week and month containers and both buttons are visible only in
            // PERIOD mode, and the header returns to currentMonth.
            val isPeriod = calendarState.selectionVariant == PickMode.PERIOD
            binding.apply {
                footerContainer.visibility = View.VISIBLE
                yearContainer.visibility = View.VISIBLE
                pager.visibility = View.VISIBLE
                pickerContainer.visibility = View.GONE
                weekContainer.visibility = if (isPeriod) View.VISIBLE else View.GONE
                monthContainer.visibility = if (isPeriod) View.VISIBLE else View.GONE
                applyButton.visibility = if (isPeriod) View.VISIBLE else View.GONE
                cancelButton.visibility = if (isPeriod) View.VISIBLE else View.GONE
            }
            isPickerShown = false
            updateMonthLabel()
        }
    }

    /**
     * Обновляет список отображаемых дней в зависимости от состояния виджета.
     * @param updateLabel позволяет обновить текущее название месяца и года.
     * @param updatePager позволяет обновить список отображаемых дней (месяцев).
     * @param updateDates позволяет обновить результаты на форме.
     * @param isClear позволяет пересоздать список, удалив предыдущие данные.
     */
    private fun update(
        updateLabel: Boolean,
        updatePager: Boolean,
        updateDates: Boolean,
        isClear: Boolean
    ) {
        // Label, pager and footer are refreshed in this order; the button visibility below is
        // reset on every call from the PERIOD mode alone.
        if (updateLabel) updateMonthLabel()
        if (updatePager) updatePager(isClear)
        if (updateDates) updateDates()
        val isPeriod = calendarState.selectionVariant == PickMode.PERIOD
        binding.applyButton.visibility = if (isPeriod) View.VISIBLE else View.GONE
        binding.cancelButton.visibility = if (isPeriod) View.VISIBLE else View.GONE
    }

    /** Обновляет список отображаемых дней. */
    private fun updatePager(isClear: Boolean) {
        val pager = binding.pager
        // Without a current month there is nothing to position on, so nothing is done.
        val month = currentMonth ?: return
        val currentAdapter = adapter
        // The first call creates the adapter and the page callback; later calls only push the
        // state and reposition.
        if (currentAdapter == null) {
            val adapter = MonthsAdapter(
                calendarState = calendarState,
                months = buildMonths(month).toMutableList(),
                onDayClickListener = { day ->
                    CalendarUtils.selectRange(
                        calendarState.selectionVariant,
                        day,
                        calendarState.from,
                        {
                            // In DATE mode setting from is itself a confirmed selection, so the
                            // listener fires at once with the new from and the current to.
                            calendarState = calendarState.copy(from = it)
                            if (calendarState.selectionVariant == PickMode.DATE)
                                notifySelection(it, calendarState.to)
                        },
                        calendarState.to,
                        { calendarState = calendarState.copy(to = it) }
                    )
                    update(
                        updateLabel = false,
                        updatePager = true,
                        updateDates = true,
                        isClear = false
                    )
                })
            this.adapter = adapter
            pager.adapter = adapter
            // On each page change currentMonth follows the page and only the label is refreshed;
            // reaching the first or last page extends the list through monthsBefore or
            // monthsAfter, which stop at the resolved bounds.
            onPageChangedCallback =
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val pageAdapter = this@CalendarView.adapter
                        if (pageAdapter != null) {
                            this@CalendarView.currentMonth = pageAdapter.getMonth(position)
                            update(
                                updateLabel = true,
                                updatePager = false,
                                updateDates = false,
                                isClear = false
                            )
                            // For example, reaching position 0 of a 15-month list prepends up to 7
                            // earlier months.
                            when (position) {
                                0 ->
                                    this@CalendarView.currentMonth?.let {
                                        pageAdapter.prependMonths(
                                            monthsBefore(it)
                                        )
                                    }
                                pageAdapter.itemCount - 1 ->
                                    this@CalendarView.currentMonth?.let {
                                        pageAdapter.appendMonths(
                                            monthsAfter(
                                                it
                                            )
                                        )
                                    }
                            }
                        }
                    }
                }
            // The first positioning jumps without animation.
            pager.setCurrentItem(adapter.indexOfMonth(month), false)
            // Registration is posted instead of done inline, so the callback only sees page
            // changes handled after this message.
            pageCallbackHandler.post {
                pager.registerOnPageChangeCallback(onPageChangedCallback)
            }
        } else {
            // The handler carries only these registrations, so clearing it drops any pending one;
            // together with the unregister this keeps the callback registered at most once and
            // stops the jump below from rewriting currentMonth.
            pageCallbackHandler.removeCallbacksAndMessages(null)
            pager.unregisterOnPageChangeCallback(onPageChangedCallback)
            // calendarState is replaced by copy on each change, so the adapter would otherwise
            // keep the old object.
            currentAdapter.calendarState = calendarState
            if (isClear) currentAdapter.replaceMonths(buildMonths(month).toMutableList())
            else {
                // Without isClear the month list is kept and only redrawn, as after a day tap.
                currentAdapter.notifyDataSetChanged()
            }
            pager.setCurrentItem(currentAdapter.indexOfMonth(month), true)
            // Re-registration waits 300 ms, so page changes within that time, including those from
            // the animated scroll started above, are not delivered.
            pageCallbackHandler.postDelayed(
                { pager.registerOnPageChangeCallback(onPageChangedCallback) },
                300
            )
        }
    }

    /** Обновляет результаты на форме в соответствии с состоянием виджета. */
    private fun updateDates() {
        // The footer containers are hidden only in DATE mode.
        val isDate = calendarState.selectionVariant == PickMode.DATE
        binding.weekContainer.visibility = if (isDate) View.GONE else View.VISIBLE
        binding.monthContainer.visibility = if (isDate) View.GONE else View.VISIBLE
        // dayLabel falls back to stringCancel; yearLabel tries the second label, then the first,
        // then stringCancel, so with a first label and a null second both show the first.
        if (calendarState.periodInfo == RangeMode.START_AND_END) {
            binding.weekLabel.text =
                resources.getString(
                    R.string.stringMonth
                )
            val labels =
                CalendarUtils.getRangeLabels(calendarState.from, calendarState.to, context)
            binding.dayLabel.text =
                labels.first ?: resources.getString(
                    R.string.stringCancel
                )
            binding.yearLabel.text =
                labels.second ?: labels.first ?: resources.getString(
                    R.string.stringCancel
                )
        } else {
            // Otherwise the footer counts active days between from and to using inactiveDays; for
            // activeDays = 5 weekLabel is stringToday and dayLabel is formatted from "5" and the
            // plural for 5, while 0 gives an empty dayLabel.
            val activeDays = CalendarUtils.countActiveDays(
                calendarState.from, calendarState.to, calendarState.inactiveDays
            )
            binding.weekLabel.text =
                resources.getString(
                    if (activeDays == 1) {
                        R.string.stringSelectDate
                    } else {
                        R.string.stringToday
                    }
                )
            binding.dayLabel.text =
                if (activeDays > 0) {
                    resources.getString(
                        R.string.stringWeek,
                        activeDays.toString(),
                        resources.getQuantityString(R.plurals.themeCalendar, activeDays)
                    )
                } else ""
            // In this branch monthContainer is hidden whatever the mode.
            binding.monthContainer.visibility = View.GONE
        }
    }

    /** Устанавливает в соответствующие UI-элементы текущие значении даты. */
    private fun setPickerSelection() {
        val datePicker = binding.datePicker
        // Without a current month the wheel keeps its previous values.
        currentMonth?.let { month ->
            datePicker.setSelectedMonth(Month.fromValue(month.monthNumber))
            datePicker.setSelectedYear(month.year)
        }
    }

    /** Обновляет подпись текущего месяца и года в шапке календаря. */
    private fun updateMonthLabel() {
        currentMonth?.let { setMonthLabel(it.monthNumber, it.year) }
    }

    /** Формирует подпись месяца и года в шапке календаря. */
    private fun setMonthLabel(m: Int, y: Int) {
        // m is used directly as an index into the months array, and y as plain text, both
        // formatted with stringWeek.
        binding.monthLabel.text =
            resources.getString(
                R.string.stringWeek,
                resources.getStringArray(R.array.mts_calendar_months)[m],
                y.toString()
            )
    }

    /**
     * Assigned only in the adapter-creating branch of updatePager; the other branch runs only once
     * the adapter is set, so it is initialized whenever it is read there.
     */
    private lateinit var onPageChangedCallback: ViewPager2.OnPageChangeCallback

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only this view's own saved-state type is unpacked; any other state goes straight to the
        // superclass.
        if (state is DateRangeSavedState) {
            super.onRestoreInstanceState(state.superState)
            // currentMonth is recomputed from the restored state, so the pager opens at the
            // restored selection.
            calendarState = CalendarState(
                state.extraOption,
                state.rangeType,
                state.inputType,
                state.minYear,
                state.maxYear,
                state.startDate,
                state.endDate,
                state.minDate,
                state.maxDate
            )
            currentMonth = initialMonth()
            // A full refresh rebuilds the month list, or creates the adapter if there is none yet.
            update(
                updateLabel = true,
                updatePager = true,
                updateDates = true,
                isClear = true
            )
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val state =
            DateRangeSavedState(super.onSaveInstanceState())

        // from and to are stored as startDate and endDate, minDay and maxDay as minDate and
        // maxDate; restore reads them back positionally. currentMonth and isPickerShown are not
        // written.
        state.startDate = calendarState.from
        state.endDate = calendarState.to
        state.extraOption = calendarState.inactiveDays
        state.rangeType = calendarState.periodInfo
        state.inputType = calendarState.selectionVariant
        state.minYear = calendarState.minYear
        state.maxYear = calendarState.maxYear

        state.minDate = calendarState.minDay
        state.maxDate = calendarState.maxDay
        return state
    }

    /**
     * Replaces the whole state, recomputes the shown month from the new from and bounds, and
     * refreshes everything; the first call also creates the pager adapter.
     */
    fun setCalendarState(state: CalendarState) {
        calendarState = state
        currentMonth = initialMonth()

        update(
            updateLabel = true,
            updatePager = true,
            updateDates = true,
            isClear = true
        )
    }

    /**
     * The listener is invoked by applyButton while the grid is shown; null clears it.
     */
    fun setCancelClickListener(listener: (() -> Unit)?) {
        cancelClickListener = listener
    }

    /**
     * Receives every confirmed selection passed through notifySelection; null clears it.
     */
    fun setSelectionListener(listener: ((CalendarResult) -> Unit)?) {
        selectionListener = listener
    }
}
