/*
 * Draws a month of day numbers under a row of weekday labels, or in monthly-payment mode a fixed
 * grid of days 1–31, and turns taps into day, period or day-of-month selections. Dates, today and
 * the selection state live in the MonthGrid helper; the public properties write into it and call
 * invalidate(). onDraw resets rowIndex, and each drawing pass advances it one grid row at a time.
 * The cell-bounds code reads rowIndex to place highlights, and touch hit-testing reads the value
 * the last draw left. Colors, sizes and paints come from a MonthViewStyle rebuilt whenever the
 * palette changes.
 */
package ru.telvolin.money.uikit.components.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import ru.telvolin.money.uikit.viewdata.CalendarMode

/**
 * View that draws the day grid of a calendar month (or the 31 days for monthly payments)
 * and handles day selection by touch.
 */
class CalendarMonthViewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Names the side of a highlight that is left square and widened so it joins the neighbouring
     * in-range cell.
     */
    enum class CellSide {
        RIGHT, LEFT
    }

    // Short weekday names with Sunday moved to the end; index 0 is the empty entry of DateFormatSymbols.
    private val weekLabels: List<String> by lazy {
        DateFormatSymbols.getInstance().shortWeekdays
            .toMutableList()
            .apply {
                // After the move, indexes 1 to 6 hold Monday to Saturday and index 7 holds Sunday,
                // so the list index minus one is the grid column.
                val firstElement = this[Calendar.SUNDAY]
                removeAt(Calendar.SUNDAY)
                add(firstElement)
            }
    }
    private val cellRect = RectF()
    private val roundPath = Path()

    /**
     * Current grid row during a draw; it starts at 0 for the label row, and getDayIndexAt later
     * uses the final value as the bottom edge of the touchable area.
     */
    private var rowIndex = 0

    private val helper = MonthGrid()

    private var style: MonthViewStyle = MonthViewStyle(context, isInEditMode, MonthViewStyle.MonthViewPalette())

    private var palette = MonthViewStyle.MonthViewPalette()

    var mode = CalendarMode.SELECT_PERIOD


    var onSelectPeriod: ((Pair<Date?, Date?>) -> Unit)? = null
    var onSelectDay: ((Date) -> Unit)? = null
    var onSelectDayForMonthlyPayments: ((Int) -> Unit)? = null
    /**
     * Inclusive bounds after normalization; days outside them are drawn in dayHighlightColor, and
     * getDateAt returns null for them, so taps on them are ignored.
     */
    var dateTo: Date? = null
    var dateFrom: Date? = null

    var currentDate: Date?
        get() = helper.currentDate
        set(date) {
            helper.currentDate = date
            invalidate()
        }

    /**
     * Property initializers run in order, so helper already exists; in edit mode the view shows
     * today's month.
     */
    init {
        if (isInEditMode) {
            currentDate = helper.today
        }
    }
    /**
     * Stored in the helper's minDate; it is only drawn as selected when mode is SELECT_ONE_DAY.
     */
    var selectedDay: Date?
        get() = helper.minDate
        set(selected) {
            helper.minDate = selected
            invalidate()
        }

    /**
     * Kept in the helper's selectionLimit as a day number from 1 to 31.
     */
    var selectedDayForMonthlyPayments: Int
        get() = helper.selectionLimit
        set(selection) {
            helper.selectionLimit = selection
            invalidate()
        }

    var selectedPeriod: Pair<Date?, Date?>
        get() = helper.selectedPeriod
        set(period) {
            helper.selectedPeriod = period
            invalidate()
        }

    /**
     * The style is rebuilt only when the new palette is not equal to the current one, which avoids
     * reallocating paints on repeated calls.
     */
    fun setPalette(palette: MonthViewStyle.MonthViewPalette) {
        if (palette == this.palette) return

        this.palette = palette
        style = MonthViewStyle(context, isInEditMode, palette)
        invalidate()
    }

    private fun drawDayCell(
        date: Date,
        calendar: Calendar,
        canvas: Canvas,
        cx: Float,
        cy: Float
    ) {
        val text = calendar[Calendar.DAY_OF_MONTH].toString()
        // Today is found by comparing the normalized date, so a time-of-day part does not stop the
        // match.
        style.daysPaint.typeface = when (helper.normalizeDate(date)) {
            helper.today -> style.selectedDayTypeface
            else -> style.daysTypeface
        }
        // The first matching branch wins, so selection colors take precedence over the
        // dateFrom/dateTo bounds. Among the rest, in-month days get weekendColor and days from
        // other months get dayHighlightColor.
        style.daysPaint.color = when {
            selectedDay == date && mode == CalendarMode.SELECT_ONE_DAY -> style.weekLabelsColor
            mode == CalendarMode.SELECT_PERIOD && helper.isInSelection(date) && calendar[Calendar.MONTH] == helper.month -> style.weekLabelsColor
            mode == CalendarMode.SELECT_PERIOD && helper.isInSelection(date) && calendar[Calendar.MONTH] != helper.month -> style.daysColor
            dateTo?.let { date.after(helper.normalizeDate(it)) } ?: false -> style.dayHighlightColor
            dateFrom?.let { date.before(helper.normalizeDate(it)) } ?: false -> style.dayHighlightColor
            calendar[Calendar.MONTH] == helper.month -> style.weekendColor
            else -> style.dayHighlightColor
        }

        // A lone selected day, or a period whose end is missing or equals its start, gets a fully
        // rounded background.
        if (selectedDay == date && mode == CalendarMode.SELECT_ONE_DAY) {
            drawDayBackground(canvas, text, cx)
        } else if (selectedPeriod.first == date && (selectedPeriod.second == null || selectedPeriod.second == date) && mode == CalendarMode.SELECT_PERIOD) {
            drawDayBackground(canvas, text, cx)
        }

        // For a real range, the start is rounded on its left and open to the right unless it falls
        // in the last column. The end is the mirror image unless it falls in the first column.
        // Middle days are plain rectangles, except at row edges, where they get a rounded outer
        // side.
        if (mode == CalendarMode.SELECT_PERIOD && helper.hasRange()) {
            when {
                date == selectedPeriod.first -> {
                    drawDayBackground(
                        canvas,
                        text,
                        cx,
                        cellSide = if (calendar.weekdayIndex != Calendar.SATURDAY) CellSide.RIGHT else null
                    )
                }
                date == selectedPeriod.second -> {
                    drawDayBackground(
                        canvas,
                        text,
                        cx,
                        cellSide = if (calendar.weekdayIndex != Calendar.SUNDAY) CellSide.LEFT else null
                    )
                }
                helper.isInSelection(date) && helper.hasRange() -> {
                    when (calendar.weekdayIndex) {
                        Calendar.SUNDAY -> {
                            drawDayBackground(canvas, text, cx, cellSide = CellSide.RIGHT)
                        }
                        Calendar.SATURDAY -> {
                            drawDayBackground(canvas, text, cx, cellSide = CellSide.LEFT)
                        }
                        else -> {
                            drawInRangeDay(canvas, text, cx)
                        }
                    }
                }
            }
        }

        canvas.drawText(text, cx, cy, style.daysPaint)
    }

    /**
     * Runs while rowIndex is 0, so y is just the font height, and advances rowIndex to 1 for the
     * first week.
     */
    private fun drawWeekLabels(canvas: Canvas) {
        weekLabels.forEachIndexed { dayIndex, label ->
            val cellWidth = (width - style.labelOffset * 2) / 7
            val fontHeight = style.weekLabelsPaint.fontMetrics.run { bottom - top }
            val y = style.labelOffset * rowIndex + fontHeight
            // Entry 0 is the empty label, so it lands in column -1 and draws nothing visible. For
            // entry 1, the column offset is 0.
            val dx = style.labelOffset + (dayIndex - 1) * cellWidth + cellWidth / 2 - style.daysPaint.measureText(label) / (label.length + 1)

            // The last two entries, Saturday and Sunday after the rotation, use selectedTextColor.
            if (dayIndex != weekLabels.size - 1 && dayIndex != weekLabels.size - 2) {
                style.weekLabelsPaint.color = style.daysColor
            } else {
                style.weekLabelsPaint.color = style.selectedTextColor
            }

            canvas.drawText(label.uppercase(Locale.getDefault()), dx, y, style.weekLabelsPaint)
        }
        rowIndex++
    }

    override fun onDraw(canvas: Canvas) {
        // Must be reset on every pass because all the row-based positions are computed relative to
        // it.
        rowIndex = 0

        if (mode == CalendarMode.MONTHLY_PAYMENTS) {
            drawMonthlyPayments(canvas)
            return
        }

        // With fewer than 28 days there is no full month to lay out, so only the default View
        // drawing happens.
        if (helper.days.size < 28) {
            super.onDraw(canvas)
            return
        }

        drawWeekLabels(canvas)
        drawDays(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rows = if (mode == CalendarMode.MONTHLY_PAYMENTS) {
            31
        } else {
            helper.days.size
        }
        // One extra row is reserved for the labels. Example: 31 days gives ceil(31 / 7.0 + 1) =
        // ceil(5.43) = 6 rows of labelSize; 35 days also gives 6.
        val height = style.labelSize * ceil(rows / 7.0 + 1)

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY))
    }

    fun getDateAt(x: Float, y: Float): Date? {
        val index = getDayIndexAt(x, y) ?: -1

        // The index counts from the first entry of helper.days, so the list must start at the
        // first grid column for taps to map correctly.
        if (index < 0 || index > helper.days.size - 1) return null
        return helper.days[index].takeIf { date ->
            !(dateTo?.let { date.after(helper.normalizeDate(it)) } ?: false) &&
                !(dateFrom?.let { date.before(helper.normalizeDate(it)) } ?: false)
        }
    }

    fun getDayIndexAt(x: Float, y: Float): Int? {
        // Taps in the side padding, above the label row, or below the last row drawn are rejected.
        if (x < style.labelOffset || x > (width - style.labelOffset)) {
            return null
        }

        if ((y < style.labelSize) || (y > (rowIndex + 1) * style.labelSize)) {
            return null
        }

        var dayPosition: Int
        var weekPosition: Int

        dayPosition = ((x - style.labelOffset) / ((width - style.labelOffset * 2) / 7f)).toInt()
        // labelSize is an Int here, so this is integer division. Example: if y - labelSize +
        // cellSize is 100 and labelSize is 48, then weekPosition is 2, and column 2 gives index
        // 16.
        weekPosition = ((y - style.labelSize + style.cellSize).toInt() / style.labelSize)

        return dayPosition + weekPosition * 7
    }

    private fun drawInRangeDay(canvas: Canvas, text: String, cx: Float) {
        computeCellBounds(cx, text, false, false)
        canvas.drawRect(cellRect, style.highlightPaint)
    }

    private fun drawDayBackground(
        canvas: Canvas,
        text: String,
        cx: Float,
        cellSide: CellSide? = null
    ) {
        // A side that is not joined keeps its half-column edge, while a joined side is pushed out
        // by 2 × dayRadius. CellSide.RIGHT therefore widens only the right edge, and null widens
        // neither.
        computeCellBounds(cx, text, cellSide != CellSide.LEFT, cellSide != CellSide.RIGHT)

        // Path.addRoundRect reads radii as x/y pairs for the top-left, top-right, bottom-right and
        // bottom-left corners.
        cellSide?.let {
            val radiusArray = if (cellSide == CellSide.RIGHT) {
                LEFT_CORNER_RADII
            } else {
                RIGHT_CORNER_RADII
            }
            roundPath.rewind()
            roundPath.addRoundRect(cellRect, radiusArray, Path.Direction.CW)
            canvas.drawPath(roundPath, style.highlightPaint)
        } ?: let {
            canvas.drawRoundRect(
                cellRect,
                CORNER_OUTER_RADIUS,
                CORNER_OUTER_RADIUS,
                style.highlightPaint
            )
        }
    }

    private fun computeCellBounds(
        cx: Float,
        text: String,
        extendLeft: Boolean,
        extendRight: Boolean
    ) {
        // This is half a column width. Example: a content width of 700 gives 50.
        val cellWidth = ceil(width - style.labelOffset * 2f).toFloat() / 7 / 2
        val textWidth = style.daysPaint.measureText(text)
        // cx is the left edge of the text, so adding half its width gives back the cell center.
        // Example: cx 130 and text width 20 give a center of 140 and, unwidened, a span from 90 to
        // 190.
        val centerDx = cx + textWidth / 2

        cellRect.left = if (extendLeft) centerDx - cellWidth else centerDx - cellWidth - style.dayRadius * 2f
        // The rectangle spans the current row, which is one labelSize above the baseline row used
        // for cy, and is inset by dayRadius at the top.
        cellRect.top = (rowIndex - 1) * style.labelSize + style.cellSize + style.dayRadius
        cellRect.right = if (extendRight) centerDx + cellWidth else centerDx + cellWidth + style.dayRadius * 2f
        cellRect.bottom = cellRect.top + style.labelSize - style.dayRadius
    }

    private fun drawMonthlyPayments(canvas: Canvas) {
        val fontMetrics = style.daysPaint.fontMetrics
        val fontHeight = fontMetrics.run { bottom - top }
        var dayIndex = 1

        // There is no label row here, so the first week is drawn at row 1.
        rowIndex = 1

        sequence {
            repeat(31) { yield(it + 1) }
        }.forEach { day ->
            val text = day.toString()
            val textWidth = style.daysPaint.measureText(text)
            val cy = (rowIndex * style.labelSize) + style.cellSize - ((style.labelSize - fontHeight) / 2) - fontMetrics.bottom
            val cellWidth = (width - style.labelOffset * 2f) / 7

            drawMonthlyDay(
                day,
                helper.calendar,
                canvas,
                cx = (style.labelOffset + ((dayIndex - 1) * cellWidth)) + cellWidth / 2 - textWidth / 2,
                cy = cy
            )

            // After the seventh column, dayIndex wraps to 1. Days 1–7 fill row 1 and day 31 ends
            // up on row 5, which matches the touch mapping of index + 1.
            if (dayIndex == Calendar.SATURDAY) {
                rowIndex++
                dayIndex = Calendar.SUNDAY
            } else {
                dayIndex++
            }
        }
    }

    private fun drawMonthlyDay(
        day: Int,
        calendar: Calendar,
        canvas: Canvas,
        cx: Float,
        cy: Float
    ) {
        // This overwrites the helper's shared calendar with today, so only the day of the month is
        // compared for the typeface.
        calendar.time = helper.today
        val text = day.toString()

        style.daysPaint.typeface = when (day) {
            calendar[Calendar.DAY_OF_MONTH] -> style.selectedDayTypeface
            else -> style.daysTypeface
        }
        style.daysPaint.color = when {
            selectedDayForMonthlyPayments == day -> style.weekLabelsColor
            else -> style.weekendColor
        }

        if (day == selectedDayForMonthlyPayments) {
            drawDayBackground(canvas, text, cx, cellSide = null)
        }

        canvas.drawText(text, cx, cy, style.daysPaint)
    }

    private fun drawDays(canvas: Canvas) {
        val fontMetrics = style.daysPaint.fontMetrics
        val fontHeight = fontMetrics.run { bottom - top }
        // helper.calendar is reused for every date and is then passed to drawDayCell, so that
        // method must read the calendar before this loop moves it on.
        helper.days.forEach { date ->
            helper.calendar.timeInMillis = date.time

            val text = helper.calendar[Calendar.DAY_OF_MONTH].toString()
            val textWidth = style.daysPaint.measureText(text)
            val cy = (rowIndex * style.labelSize) + style.cellSize - ((style.labelSize - fontHeight) / 2) - fontMetrics.bottom
            val cellWidth = (width - style.labelOffset * 2f) / 7

            val cx = style.labelOffset + (helper.calendar.weekdayIndex - 1) * cellWidth + (cellWidth / 2) - textWidth / 2

            drawDayCell(date, helper.calendar, canvas, cx, cy)

            // A row ends after the cell whose weekdayIndex is 7, the last column.
            if (helper.calendar.weekdayIndex == Calendar.SATURDAY) {
                rowIndex++
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Only the finger lift acts on the grid, so a single tap leads to one selection.
            MotionEvent.ACTION_UP -> {
                when (mode) {
                    CalendarMode.SELECT_PERIOD -> {
                        getDateAt(event.x, event.y)?.let {
                            helper.selectDay(it)
                            // The helper's selectDay decides how the tap changes the period, and
                            // assigning the result back triggers a redraw before the callback
                            // runs.
                            selectedPeriod = helper.selectedPeriod
                            onSelectPeriod?.invoke(selectedPeriod)
                        }
                    }
                    CalendarMode.SELECT_ONE_DAY -> {
                        getDateAt(event.x, event.y)?.let {
                            selectedDay = it
                            onSelectDay?.invoke(it)
                        }
                    }
                    CalendarMode.MONTHLY_PAYMENTS -> {
                        // Cell indexes 0 to 30 are the only ones that hold a day, and they map to
                        // days 1 to 31.
                        getDayIndexAt(event.x, event.y)?.takeIf { it in 0..30 }?.let {
                            selectedDayForMonthlyPayments = it + 1
                            onSelectDayForMonthlyPayments?.invoke(it + 1)
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // Returning true for every event keeps the gesture routed to this view, so the later
        // ACTION_UP still arrives.
        return true
    }

    companion object {
        private const val CORNER_OUTER_RADIUS = 20f

        /**
         * Only the top-left and bottom-left corners are rounded, which is used when the right side
         * joins a neighbour; RIGHT_CORNER_RADII is the mirror image.
         */
        private val LEFT_CORNER_RADII = floatArrayOf(
            CORNER_OUTER_RADIUS,
            CORNER_OUTER_RADIUS,
            0f,
            0f,
            0f,
            0f,
            CORNER_OUTER_RADIUS,
            CORNER_OUTER_RADIUS
        )
        private val RIGHT_CORNER_RADII = floatArrayOf(
            0f,
            0f,
            CORNER_OUTER_RADIUS,
            CORNER_OUTER_RADIUS,
            CORNER_OUTER_RADIUS,
            CORNER_OUTER_RADIUS,
            0f,
            0f
        )
    }
}
