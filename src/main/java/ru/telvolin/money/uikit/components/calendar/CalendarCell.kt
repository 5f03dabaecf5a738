/*
 * Runs a horizontally paged month calendar with optional start and end date text fields, in a mode
 * chosen by CalendarMode. Taps in CalendarAdapter reach updateInputs through onPeriodSelected,
 * which writes the fields and reports the period. Typing in the fields goes through the two
 * TextWatchers, which parse and range-check the text, store the period back into the adapter,
 * notify and scroll. The scroll listeners, the arrow buttons and a year-picker bottom dialog move
 * the pager, and setMonthAndYear keeps the month and year labels in step. Many helpers share one
 * Calendar as scratch space, and each sets its time before reading fields.
 */
package ru.telvolin.money.uikit.components.calendar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlin.math.abs
import ru.telvolin.money.uikit.StyleableRes
import ru.telvolin.money.uikit.UikitDimenIds
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.telvolin.money.uikit.UikitStringIds
import ru.telvolin.money.uikit.base.ImageLoadCallback
import ru.telvolin.money.uikit.base.ImageLoadRequest
import ru.telvolin.money.uikit.components.BottomOverlayDialog
import ru.telvolin.money.uikit.components.input.InputCell
import ru.telvolin.money.uikit.databinding.InputPairBinding
import ru.telvolin.money.uikit.ext.keyboard.hideKeyboard
import ru.telvolin.money.uikit.ext.setMarginsDp
import ru.telvolin.money.uikit.viewdata.CalendarMode
import ru.telvolin.money.uikit.viewdata.DialogContent
import ru.telvolin.money.uikit.viewdata.InputData
import ru.telvolin.money.uikit.viewdata.InputStyleViewData
import ru.telvolin.money.uikit.viewdata.RightButtonInfo
import ru.telvolin.money.uikit.viewdata.input.InputField2
import ru.telvolin.money.uikit.viewdata.input.InputState
import ru.telvolin.money.uikit.viewdata.input.InputValidation

/**
 * Calendar widget
 */
class CalendarCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ImageLoadCallback {

    companion object {
        /**
         * Used with matches(), so the whole text must be two digits, a dot, two digits, a dot and
         * four digits; the watchers check this only after counting exactly eight digits.
         */
        private val DATE_PATTERN = Pattern.compile("\\d{2}\\.\\d{2}\\.\\d{4}")
        val EMPTY_PERIOD: Pair<Date?, Date?> = Pair(null, null)
    }

    /**
     * Inflates the layout with this view as parent, so every child reached through binding lives
     * inside this ConstraintLayout.
     */
    internal val binding = InputPairBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Month starts shown as pages, one per adapter position; an index here equals a recycler
     * position, which setMonthAndYear, findMonthIndex and the year dialog rely on.
     */
    private var months: List<Date> = emptyList()
    /**
     * Years offered in the year dialog; the year label opens the dialog only when this holds more
     * than one entry.
     */
    private var years: List<Int> = emptyList()

    private val adapter = CalendarAdapter()

    private val yearAdapter = YearListAdapter()

    private val selectionOfYearContent: CalendarLayout by lazy { CalendarLayout(context) }
    /** Диалоговое окно выбора года */
    private val selectionOfYearBottomOverlay: BottomOverlayDialog by lazy(LazyThreadSafetyMode.NONE) {
        val bottomOverlay = BottomOverlayDialog(context)
        // Built on first access, so the year list gets its adapter and the two click handlers only
        // then.
        selectionOfYearContent.yearList.adapter = yearAdapter
        selectionOfYearContent.actionView.setOnClickListener {
            bottomOverlay.cancel()
        }
        selectionOfYearContent.titleView.setOnClickListener {
            // Scrolls back to the page saved in selectedIndex when the dialog opened, undoing any
            // year jump made while it was open; the action view only closes the dialog and keeps
            // the jump.
            binding.calendarCellRecyclerView.scrollToPosition(selectedIndex)
            bottomOverlay.cancel()
        }
        bottomOverlay.bindViewData(
            DialogContent.DraggableDialogContent(
                selectionOfYearContent.container,
                DialogContent.DialogOpenHeight.MIDDLE
            )
        )
        bottomOverlay
    }

    /**
     * Колбэк на смену года выбранного месяца в списке.
     * Для сохранения выбранного месяца в паре год/месяц.
     * [year] выбранный год в диалоговом окне
     */
    private val monthChangeListener: (Int) -> Unit = { year ->
        val position = (binding.calendarCellRecyclerView.getLinearLayoutManager()).findFirstVisibleItemPosition()
        calendar.time = months[position]
        val newPosition = findMonthIndex(calendar.get(Calendar.MONTH), year)
        if (newPosition != -1) {
            // Keeps the month of the first visible page and swaps the year. With March 2023 shown
            // and 2024 picked, it jumps to March 2024; if that month is not in months, the index
            // is -1 and nothing scrolls.
            binding.calendarCellRecyclerView.scrollToPosition(newPosition)
        }
    }

    /**
     * Scratch calendar shared by the watchers, the range check, the labels, the month search and
     * the scroll code; each user sets its time first, so no value carries over between calls.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Both bounds start at the moment of construction; parseDateInRange accepts dates from
     * dateFrom to dateTo inclusive.
     */
    private var dateTo = calendar.time
    private var dateFrom = calendar.time

    /**
     * Both parses typed text and formats dates into the fields, so the round-trip check in
     * parseDateInRange compares strings of the same shape.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")

    var mode = CalendarMode.SELECT_PERIOD
        set(value) {
            // Returns on an unchanged value, so with the default SELECT_PERIOD, applyMode does not
            // run at construction unless another mode is assigned.
            if (value == field) return
            field = value
            requestLayout()
            // The views are rearranged first, and only then does the adapter get the new mode.
            applyMode(field)
            adapter.mode = value
        }
    var withInputFields: Boolean = true
        set(value) {
            // Has no equality guard, so every assignment re-applies visibility; the fields show
            // only in SELECT_PERIOD.
            field = value
            binding.calendarCellDateFrom.isVisible = value && mode == CalendarMode.SELECT_PERIOD
            binding.calendarCellDateTo.isVisible = value && mode == CalendarMode.SELECT_PERIOD
        }
    /**
     * First visible page, saved when the year dialog opens and restored from its title.
     */
    private var selectedIndex = 0
    /**
     * Last day count shown; it is reused when errorText is cleared in SELECT_PERIOD.
     */
    private var daysInPeriod: Int = 0
    /**
     * Gates scrolling in dateToWatcher. It is true after init and after each accepted end date,
     * and updateInputs sets it just before writing the end field.
     */
    private var dateToEdited: Boolean = false

    /** Колбэк на выбор дня в календаре */
    var onSelectDay: ((Date) -> Unit)? = null
    /** Колбэк на выбор периода в календаре */
    var onSelectPeriod: ((Pair<Date?, Date?>) -> Unit)? = null
    /** Колбэк на выбор дня в календаре для режима платежей по месяцам */
    var onSelectDayForMonthlyPayments: ((Int) -> Unit)? = null

    private val dateFromWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // An emptied field clears only the start of the period and reports the change.
            if (editable.isNullOrEmpty()) {
                selectedPeriod = selectedPeriod.copy(first = null)
                notifyPeriodChanged(selectedPeriod)
                return
            }

            val date = StringBuilder()
            for (i in editable.indices) {
                if (Character.isDigit(editable[i])) {
                    date.append(editable[i])
                }
            }

            // Waits for eight digits, so partial input such as 12.03.20 changes nothing.
            if (date.length != 8) return

            if (!DATE_PATTERN.matcher(editable.toString()).matches()) return

            // Null means the date is out of range or does not round-trip exactly, as with
            // 31.02.2024.
            val parsed = dateFormat.parseDateInRange(editable.toString())
            if (parsed != null) {
                selectedPeriod.second?.let {
                    // A start later than the current end drops the end and empties its field, so
                    // start never exceeds end.
                    if (parsed > it) {
                        selectedPeriod = selectedPeriod.copy(second = null)
                        binding.calendarCellDateTo.setText("")
                    }
                }
                selectedPeriod = selectedPeriod.copy(first = parsed)
                notifyPeriodChanged(selectedPeriod)
                scrollToDate(parsed)
            } else {
                // Posted so the error state is set after this text-change callback returns; the
                // stored period stays as it was.
                binding.calendarCellDateFrom.post { binding.calendarCellDateFrom.setState(InputState.Error("")) }
            }
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    private val dateToWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable.isNullOrEmpty()) {
                selectedPeriod = selectedPeriod.copy(second = null)
                notifyPeriodChanged(selectedPeriod)
                return
            }

            val date = StringBuilder()
            for (i in editable.indices) {
                if (Character.isDigit(editable[i])) date.append(editable[i])
            }
            if (date.length != 8) return

            if (!DATE_PATTERN.matcher(editable.toString()).matches()) return

            val parsed = dateFormat.parseDateInRange(editable.toString())
            if (parsed != null) {
                selectedPeriod.first?.let {
                    // An end earlier than the current start drops the start and empties its field.
                    if (parsed.before(it)) {
                        selectedPeriod = selectedPeriod.copy(first = null)
                        binding.calendarCellDateFrom.setText("")
                    }
                }
                selectedPeriod = selectedPeriod.copy(second = parsed)
                // Scrolls only while the flag is set; after a date written by updateInputs, the
                // flag holds the result of isDifferent.
                if (dateToEdited) {
                    scrollToDate(parsed)
                }
                notifyPeriodChanged(selectedPeriod)
                // Hides the keyboard once a valid end date is accepted, then sets the flag so
                // later typed end dates scroll.
                this@CalendarCell.hideKeyboard()
                dateToEdited = true
            } else {
                binding.calendarCellDateTo.post { binding.calendarCellDateTo.setState(
                    InputState.Error("")) }
            }
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    init {
        // Computed before setupRecycler, which hands months to the adapter.
        months = getMonthStarts(dateFrom, dateTo)
        years = getYearsBetween(dateFrom, dateTo)

        // The start field's done action moves focus to the end field, while the end field uses
        // IME_ACTION_DONE and hides the keyboard.
        setupInputCell(
            binding.calendarCellDateFrom,
            context.getString(UikitStringIds.dateFromHint),
            { binding.calendarCellDateTo.requestFocus(); true }
        )
        setupInputCell(
            binding.calendarCellDateTo,
            context.getString(UikitStringIds.dateToHint),
            { this@CalendarCell.hideKeyboard(); true },
            imeAction = EditorInfo.IME_ACTION_DONE
        )

        setupRecycler()
        // Runs after setupRecycler, because the scroll and arrow handlers cast the layout manager
        // it installs to LinearLayoutManager.
        setupListeners()

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.calendarCell)
            // The attribute indexes CalendarMode.values(), so it must be a valid ordinal; when it
            // is absent, SELECT_PERIOD's ordinal is used.
            mode = CalendarMode.values()[
                typedArray
                    .getInt(
                        StyleableRes.calendarCellMode,
                        CalendarMode.SELECT_PERIOD.ordinal
                    )
            ]
            withInputFields = typedArray.getBoolean(StyleableRes.calendarCellWithInputFields, true)
            typedArray.recycle()
        }

        yearAdapter.setYears(years)
        // Picking a year in the dialog jumps to the same month in that year.
        yearAdapter.onYearSelected = { yearChoose ->
            monthChangeListener.invoke(yearChoose)
        }

        binding.calendarCellYearTextView.setOnClickListener {
            onYearClick(it)
        }
        // Set last so the first accepted end date scrolls the pager to it.
        dateToEdited = true
    }

    /**
     * Установка данных виджета календаря
     */
    fun bindData(data: InputData?) {
    }

    override fun onResult(request: ImageLoadRequest) {
        bindData(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes the year dialog along with the view; reading the lazy property here builds the
        // dialog if it was never opened.
        selectionOfYearBottomOverlay.dismiss()
    }

    private fun setupInputCell(
        inputCell: InputCell,
        hint: String,
        onDone: () -> Boolean,
        imeAction: Int = EditorInfo.IME_ACTION_NEXT
    ) {
        // Binds each date field as an amount input with empty text and a clear button that shows
        // only while the field has focus and text; the button sets the text to empty.
        inputCell.bindData(
            InputField2.AmountInput(
                text = "",
                hint = hint,
                placeholder = "",
                endDrawable = RightButtonInfo(
                    UikitDrawableIds.clearIcon,
                    { inputCell.setText("") },
                    RightButtonInfo.RightButtonShowType.ONLY_ON_FOCUS_AND_TEXT
                ),
                validation = InputValidation(imeAction, { onDone() })
            )
        )
    }

    private fun setupListeners() {
        binding.calendarCellRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Once scrolling stops, the labels follow the last visible page, which is the
                    // shown page after PagerSnapHelper settles.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setMonthAndYear(recyclerView.getLinearLayoutManager().findLastVisibleItemPosition())
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    val linearLayoutManager = recyclerView.getLinearLayoutManager()
                    // Scrolling right judges by the last fully visible page and scrolling left by
                    // the first, so the labels turn as a page becomes fully shown.
                    val item = if (dx > 0) {
                        linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    } else {
                        linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    }
                    // A null result means the page is too far off centre, and the labels keep
                    // their value.
                    getSnapPosition(item, linearLayoutManager)?.let { pos ->
                        setMonthAndYear(pos)
                    }
                    super.onScrolled(recyclerView, dx, dy)
                }
            }
        )
        binding.calendarCellArrowLeft.setOnClickListener {
            onArrowLeftClick(it)
        }

        binding.calendarCellArrowRight.setOnClickListener {
            onArrowRightClick(it)
        }

        binding.calendarCellDateFrom.addTextWatcher(dateFromWatcher)
        binding.calendarCellDateTo.addTextWatcher(dateToWatcher)
    }

    private fun setupRecycler() {
        binding.calendarCellRecyclerView.layoutManager =
            LinearLayoutManager(binding.calendarCellRecyclerView.context, RecyclerView.HORIZONTAL, false)
        // Snaps each fling to one full page, so one position equals one month on screen.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(binding.calendarCellRecyclerView)
        adapter.setDates(months)
        adapter.mode = mode
        // A tap on a day in period mode writes the fields and reports the period.
        adapter.onPeriodSelected = { newPeriod ->
            updateInputs(newPeriod)
        }
        adapter.onDaySelected = {
            onSelectDay?.invoke(it)
        }
        adapter.onMonthlyDaySelected = { selectedDay ->
            if (errorText == null) {
                binding.calendarCellDescription.visibility = if (textWhenLastDayOfMonthIsSelected != null && selectedDay == 31) View.VISIBLE else View.GONE
            }
            onSelectDayForMonthlyPayments?.invoke(selectedDay)
        }
        binding.calendarCellRecyclerView.adapter = adapter
    }

    private fun onArrowLeftClick(view: View) {
        // Goes from the last visible position minus one: with page 5 fully shown the target is 4,
        // and at page 0 it is -1, so nothing scrolls.
        val position = binding.calendarCellRecyclerView.getLinearLayoutManager().findLastVisibleItemPosition()
        val nextPosition = position - 1
        // Taps during dragging or settling are ignored, so scrolls do not pile up.
        if (nextPosition != -1 &&
            binding.calendarCellRecyclerView.scrollState != RecyclerView.SCROLL_STATE_SETTLING &&
            binding.calendarCellRecyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            binding.calendarCellRecyclerView.smoothScrollToPosition(nextPosition)
        }
    }

    private fun onArrowRightClick(view: View) {
        if (binding.calendarCellRecyclerView.scrollState != RecyclerView.SCROLL_STATE_SETTLING &&
            binding.calendarCellRecyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING
        ) {
            // The first visible position plus one moves forward by one page; like the left arrow,
            // this ignores taps mid-scroll.
            binding.calendarCellRecyclerView.smoothScrollToPosition(binding.calendarCellRecyclerView.getLinearLayoutManager().findFirstVisibleItemPosition() + 1)
        }
    }

    private fun onYearClick(view: View) {
        // With a single year there is nothing to pick, so the label does nothing.
        if (years.size > 1) {
            selectedIndex = binding.calendarCellRecyclerView.getLinearLayoutManager().findFirstVisibleItemPosition()
            binding.calendarCellDateFrom.clearFocus()
            binding.calendarCellDateTo.clearFocus()
            selectionOfYearBottomOverlay.show()

            calendar.time = months[selectedIndex]

            // Highlights the year of the visible month and touches the adapter only when that year
            // differs.
            if (yearAdapter.selectedYear != calendar.get(Calendar.YEAR)) {
                yearAdapter.selectedYear = calendar.get(Calendar.YEAR)
            }
        }
    }

    private fun applyMode(mode: CalendarMode) {
        // The fields appear only in SELECT_PERIOD and only with withInputFields set.
        val isSelectPeriod = mode == CalendarMode.SELECT_PERIOD && withInputFields
        binding.calendarCellDateFrom.isVisible = isSelectPeriod
        binding.calendarCellDateTo.isVisible = isSelectPeriod
        // MONTHLY_PAYMENTS hides the arrows and the month and year labels and uses its own top
        // margin for the recycler and the month label.
        val notMonthlyPayments = mode != CalendarMode.MONTHLY_PAYMENTS

        binding.calendarCellRecyclerView.setMarginsDp(
            top = if (notMonthlyPayments) UikitDimenIds.calendarRecyclerMarginTop else UikitDimenIds.calendarMonthlyPaymentsMarginTop
        )
        binding.calendarCellMonthTextView.setMarginsDp(
            top = if (notMonthlyPayments) UikitDimenIds.calendarMonthMarginTop else UikitDimenIds.calendarMonthlyPaymentsMarginTop
        )
        binding.calendarCellArrowLeft.isVisible = notMonthlyPayments
        binding.calendarCellArrowRight.isVisible = notMonthlyPayments
        binding.calendarCellMonthTextView.isVisible = notMonthlyPayments
        binding.calendarCellYearTextView.isVisible = notMonthlyPayments

        // This sets the initial visibility only; setDaysInPeriod, errorText and the last-day note
        // change it later.
        binding.calendarCellDescription.isVisible = mode == CalendarMode.SELECT_PERIOD
    }

    // Разбирает дату и возвращает её, только если она в диапазоне [dateFrom, dateTo] и записана строго в формате
    private fun SimpleDateFormat.parseDateInRange(dateString: String): Date? {
        // Writes the parsed date into the shared calendar before comparing it with the bounds.
        val date = parse(dateString) ?: return null
        calendar.time = date
        // before and after are strict, so both bounds are accepted.
        if (calendar.time.before(dateFrom) ||
            calendar.time.after(dateTo)
        ) {
            return null
        }
        // SimpleDateFormat is lenient by default, so 31.02.2024 parses to 02.03.2024; formatting
        // that back gives a different string, and the result is null.
        return if (format(date) == dateString) date else null
    }

    var selectedDate: Date?
        get() = adapter.selectedDay
        set(value) {
            // Each selection setter keeps the state in the adapter and rebinds all pages with
            // notifyDataSetChanged.
            adapter.selectedDay = value
            adapter.notifyDataSetChanged()
        }
    var selectedDayForMonthlyPayments: Int?
        get() = adapter.selectedDayForMonthlyPayments
        set(value) {
            adapter.selectedDayForMonthlyPayments = value
            adapter.notifyDataSetChanged()
        }
    var selectedPeriod: Pair<Date?, Date?>
        get() = adapter.selectedPeriod
        set(value) {
            // The watchers may assign this twice in one edit, and each assignment rebinds every
            // page.
            adapter.selectedPeriod = value
            adapter.notifyDataSetChanged()
        }

    private fun setDateFrom(value: Date) {
        // The range check uses the day-rounded bound, while the adapter receives the value as
        // given.
        dateFrom = calendar.roundToDay(value)
        adapter.dateFrom = value
    }

    private fun setDateTo(value: Date) {
        dateTo = calendar.roundToDay(value)
        adapter.dateTo = value
    }

    /** Стили текста описания календаря */
    private var descriptionStyle: InputStyleViewData = InputStyleViewData()

    private fun setDaysInPeriod(value: Int) {
        // While errorText is set, neither the count nor the text changes, so the error stays
        // visible.
        if (errorText != null) return
        daysInPeriod = value
        // Zero, which daysBetween returns when either side is null, hides the description.
        binding.calendarCellDescription.isVisible = daysInPeriod > 0
        binding.calendarCellDescription.text = formatDays(daysInPeriod)
    }

    /** Возвращает текст количества дней с нужным склонением */
    private fun formatDays(days: Int): String {
        // When the last two digits are 21 or more, the last digit picks the form: 21 → one, 23 → few,
        // 25 → many. Up to 20 the last two digits decide, so 11–14 and 111–114 fall to many.
        return if (days % 100 > 20) {
            when (days % 10) {
                1 -> context.getString(UikitStringIds.daysOne, days)
                2, 3, 4 -> context.getString(UikitStringIds.daysFew, days)
                else -> context.getString(UikitStringIds.daysMany, days)
            }
        } else {
            when (days % 100) {
                1 -> context.getString(UikitStringIds.daysOne, days)
                2, 3, 4 -> context.getString(UikitStringIds.daysFew, days)
                else -> context.getString(UikitStringIds.daysMany, days)
            }
        }
    }

    /** Текст описания, показываемый при выборе последнего дня месяца */
    var textWhenLastDayOfMonthIsSelected: String? = null
        set(value) {
            field = value
            // The view changes only in MONTHLY_PAYMENTS with no error; in other modes the value is
            // just stored.
            if (mode == CalendarMode.MONTHLY_PAYMENTS && errorText == null) {
                binding.calendarCellDescription.isVisible = value != null && selectedDayForMonthlyPayments == 31
                binding.calendarCellDescription.text = value
            }
        }

    /** Текст ошибки в описании календаря */
    var errorText: String? = null
        set(value) {
            field = value
            when {
                value != null -> {
                    binding.calendarCellDescription.isVisible = true
                    binding.calendarCellDescription.text = value
                    // Text appearance is skipped in the layout editor preview.
                    if (!isInEditMode) {
                        TextViewCompat.setTextAppearance(
                            binding.calendarCellDescription,
                            descriptionStyle.errorTextAppearance
                        )
                    }
                }
                else -> {
                    if (!isInEditMode) {
                        TextViewCompat.setTextAppearance(
                            binding.calendarCellDescription,
                            descriptionStyle.textAppearance
                        )
                    }
                    // When the error clears, the description is rebuilt for the mode: the last-day
                    // note through its setter, the day count from daysInPeriod, or hidden for a
                    // single day.
                    when (mode) {
                        CalendarMode.MONTHLY_PAYMENTS -> {
                            // Assigning the property to itself re-runs its setter, which
                            // recomputes visibility and text.
                            textWhenLastDayOfMonthIsSelected = textWhenLastDayOfMonthIsSelected
                        }
                        CalendarMode.SELECT_PERIOD -> {
                            setDaysInPeriod(daysInPeriod)
                        }
                        CalendarMode.SELECT_ONE_DAY -> {
                            binding.calendarCellDescription.isVisible = false
                        }
                        else -> { }
                    }
                }
            }
        }

    /** Обновляет подписи месяца и года для позиции [pos] */
    private fun setMonthAndYear(pos: Int) {
        // Position -1 comes from a layout manager with no visible item.
        if (pos == -1) return
        binding.calendarCellMonthTextView.text = months[pos].getMonthName()
        calendar.time = months[pos]
        binding.calendarCellYearTextView.text = calendar.get(Calendar.YEAR).toString()
    }

    /** Находит позицию месяца в [months] */
    private fun findMonthIndex(selectedMonth: Int, selectedYear: Int): Int {
        // Scans linearly and returns the first page with that month and year, moving the shared
        // calendar on each step; it returns -1 if there is none.
        months.forEachIndexed { index, date ->
            calendar.time = date
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            if (selectedMonth == month && year == selectedYear) {
                return index
            }
        }
        return -1
    }

    /**
     * The cast holds because setupRecycler installs a LinearLayoutManager before any caller runs.
     */
    private fun RecyclerView.getLinearLayoutManager(): LinearLayoutManager =
        layoutManager as LinearLayoutManager

    private fun getSnapPosition(position: Int, manager: LinearLayoutManager): Int? {
        // A position of -1, or a view that is not laid out, gives x of 0 and falls back to the
        // first visible page.
        val view = manager.findViewByPosition(position)
        val x = view?.x ?: 0f

        return when {
            x == 0f -> manager.findFirstVisibleItemPosition()
            // The integer division runs first: a width of 1001 gives 1001 / 4 = 250, times 3 =
            // 750, so an offset under 750 px keeps this position.
            abs(x) < measuredWidth / 4 * 3 -> position
            else -> null
        }
    }

    /**
     * True when the strings differ; two nulls compare equal.
     */
    private fun isDifferent(oldDateFrom: String?, newDateTo: String?): Boolean {
        return oldDateFrom != newDateTo
    }

    private fun scrollToDate(date: Date) {
        calendar.time = date
        val position = findMonthIndex(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))
        binding.calendarCellRecyclerView.apply {
            val currentPos = getLinearLayoutManager().findFirstVisibleItemPosition()
            if (position != -1 && (currentPos != position)) {
                val diff = abs(currentPos - position)
                // A far target first jumps to one page before it and then animates a single page:
                // from 2 to 7 it jumps to 6 and smooth-scrolls to 7.
                if (diff > 1) {
                    scrollToPosition(position - 1)
                    smoothScrollToPosition(position)
                } else {
                    smoothScrollToPosition(position)
                }
            }
        }
    }

    private fun updateInputs(period: Pair<Date?, Date?>) {
        // Notifies first, so the callback and the description update even when the fields already
        // match.
        notifyPeriodChanged(period)
        val oldDateFrom = binding.calendarCellDateFrom.text
        period.first?.let {
            val parsed = dateFormat.format(it)
            // The field is written only when the formatted date differs from its current text.
            if (parsed != binding.calendarCellDateFrom.text) {
                binding.calendarCellDateFrom.setText(parsed)
            }
        } ?: binding.calendarCellDateFrom.setText("")
        period.second?.let {
            val parsed = dateFormat.format(it)
            if (parsed != binding.calendarCellDateTo.text) {
                // Set before setText, so the flag is in place if dateToWatcher runs for this text.
                dateToEdited = isDifferent(oldDateFrom, parsed)
                binding.calendarCellDateTo.setText(parsed)
            }
        } ?: binding.calendarCellDateTo.setText("")
    }

    private fun notifyPeriodChanged(period: Pair<Date?, Date?>) {
        onSelectPeriod?.invoke(period)
        setDaysInPeriod(daysBetween(period.first, period.second))
    }

    private fun daysBetween(first: Date?, second: Date?): Int {
        if (first == null || second == null) return 0
        val tz = calendar.timeZone
        // Adding each instant's zone offset compares local wall-clock times, so a daylight-saving
        // shift between the dates does not lose a day. Integer division truncates, and +1 counts
        // both ends: 01.03 to 03.03 gives 2 + 1 = 3.
        return ((((second.time + tz.getOffset(second.time)) - (first.time + tz.getOffset(first.time))) / 1000 / 60 / 60 / 24) + 1).toInt()
    }
}
