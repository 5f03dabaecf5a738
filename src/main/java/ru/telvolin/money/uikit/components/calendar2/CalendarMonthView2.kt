package ru.telvolin.money.uikit.components.calendar2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Calendar
import java.util.Date
import ru.telvolin.money.uikit.components.calendar.weekdayIndex
import ru.telvolin.money.uikit.viewdata.CalendarMode

class CalendarMonthView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Eight values as x/y radius pairs for the top-left, top-right, bottom-right and
         * bottom-left corners. LEFT_RADII rounds only the left corners by 20 px; RIGHT_RADII
         * rounds only the right ones.
         */
        private val LEFT_RADII = floatArrayOf(20f, 20f, 0f, 0f, 0f, 0f, 20f, 20f)
        private val RIGHT_RADII = floatArrayOf(0f, 0f, 20f, 20f, 20f, 20f, 0f, 0f)
    }

    private var lastDate: Date? = null
    private var firstDate: Date? = null
    var onSelectDayForMonthlyPayments: ((Int) -> Unit)? = null
    var onSelectPeriod: ((Pair<Date?, Date?>?) -> Unit)? = null
    var onSelectDay: ((Date) -> Unit)? = null
    private var style = CalendarStyle(context, isInEditMode)
    private val highlightRect = RectF()
    private val highlightPath = Path()
    private var model: CalendarState = CalendarState()
    /**
     * Set while drawing and read again by getDayIndexAt, so touch hit-testing uses the row count
     * of the last draw.
     */
    private var currentRow = 0
    var dayList: List<Date> = emptyList()
        set(value) {
            if (field == value) return
            // Dates are stored after model.roundToDay because drawDayText and getDateAt look up
            // model dates here with contains(), which needs exact equality.
            field = value.map { model.roundToDay(it) }
            firstDate = field.firstOrNull()
            lastDate = field.lastOrNull()
            invalidate()
        }

    /**
     * Day-of-month numbers (1..31), used only in MONTHLY_PAYMENTS mode.
     */
    var disabledDays: Set<Int> = emptySet()

    var currentDate: Date?
        get() = model.selectedDate
        set(value) {
            model.selectedDate = value
            invalidate()
        }

    var mode: CalendarMode
        get() = model.selectionMode
        set(value) {
            // Unlike the other setters, this neither invalidates nor requests layout.
            model.selectionMode = value
        }

    var selectedDay: Date?
        get() = model.singleDate
        set(value) {
            model.singleDate = value
            invalidate()
        }

    var selectedDayForMonthlyPayments: Int
        get() = model.maxDays
        set(value) {
            model.maxDays = value
            invalidate()
        }

    var selectedPeriod: Pair<Date?, Date?>
        get() = model.selection
        set(value) {
            model.selection = value
            // Requests layout and invalidates so the new selection is redrawn.
            requestLayout()
            invalidate()
        }

    init {
        // Gives the layout preview a selected date to show.
        if (isInEditMode) {
            currentDate = model.today
        }
    }

    /**
     * Reads the weekday from model.calendar, so the calendar must already hold the day being
     * placed. Example: inner width 700, rowSpacing 0, weekday index 3, text width 20 gives 0 + 200
     * + 50 - 10 = 240.
     */
    private fun computeColumnX(parentViewWidth: Float, textWidth: Float): Float {
        val columnWidth = parentViewWidth / 7 // количество дней в неделе
        return style.rowSpacing +
                (model.calendar.weekdayIndex - 1) * columnWidth +
                columnWidth / 2 - textWidth / 2
    }

    /**
     * Fills highlightRect for a 1-based row. Example: width 720, rowSpacing 10 gives available 700
     * and half-column dayWidth 700 / 7 / 2 = 50, so the box spans centerX ± 50.
     */
    private fun layoutHighlight(
        xStart: Float,
        dayText: String,
        extendStart: Boolean,
        extendEnd: Boolean,
        row: Int
    ) {
        /* 2 * style.rowSpacing - это общий горизонтальный отступ (слева и справа).
        Вычитаем его, чтобы получить ширину, доступную для дней внутри отступов.*/
        val availableWidth = width.toFloat() - 2 * style.rowSpacing

        /* Math.ceil округляет ширину вверх до ближайшего целого,
        / 7 — ширина одной колонки (день недели),
        / 2 — половина ширины колонки, на которую выделение
        отходит от центра дня влево и вправо.*/
        val dayWidth = Math.ceil(availableWidth.toDouble()).toFloat() / 7 / 2

        /* style.dayPaint - это Paint, используемый для рисования текста дня.
        .measureText(dayText) возвращает ширину текста в пикселях.*/
        val textWidth = style.dayPaint.measureText(dayText)

        val centerX =
            xStart + textWidth / 2 // xStart - левая граница текста дня

        // при false левая граница дополнительно сдвигается влево на 2 * columnSpacing
        highlightRect.left = if (extendStart) centerX - dayWidth
        else centerX - dayWidth - 2f * style.columnSpacing

        // Row 1 starts at columnSpacing, and each further row adds headerHeight.
        highlightRect.top =
            (row - 1) * style.headerHeight + style.columnSpacing // выравнивание относительно строки

        // при false правая граница дополнительно сдвигается вправо на 2 * columnSpacing
        highlightRect.right = if (extendEnd) centerX + dayWidth
        else centerX + dayWidth + 2f * style.columnSpacing

        // высота строки за вычетом отступа
        highlightRect.bottom = highlightRect.top +
                style.headerHeight -
                style.columnSpacing
    }

    /**
     * Centers the text vertically in the row. Example: headerHeight 100, textHeight 40, row 2,
     * fontMetrics.bottom 5 gives 200 - 30 - 5 = 165.
     */
    private fun computeRowBaseline(textHeight: Float, fontMetrics :Paint.FontMetrics, row: Int): Float {
        return style.headerHeight * row -
                ((style.headerHeight - textHeight) / 2) -
                fontMetrics.bottom
    }

    override fun onDraw(canvas: Canvas) {
        // Reset on every draw, because drawing advances it row by row.
        currentRow = 1
        when (mode) {
            CalendarMode.MONTHLY_PAYMENTS -> drawMonthlyPaymentsGrid(canvas)
            else -> {
                // With fewer than 28 days there is no full month to lay out, so nothing of this
                // view's own is drawn.
                if (model.days.size < 28) {
                    super.onDraw(canvas)
                } else {
                    drawPeriodDays(canvas)
                }
            }
        }
    }

    /**
     * Always draws numbers 1..31 in 7 columns, filling 5 rows (7+7+7+7+3). This matches the 5 rows
     * measured in onMeasure.
     */
    private fun drawMonthlyPaymentsGrid(canvas: Canvas) {
        /* 2f * style.rowSpacing - общий горизонтальный отступ
           (слева style.rowSpacing и справа style.rowSpacing)*/
        val parentViewWidth = width.toFloat() - 2f * style.rowSpacing
        var column = 1
        currentRow = 1
        style.dayPaint.typeface = style.regularTypeface

        for (day in 1..31) {

            /* style.dayPaint.measureText - вычисляет ширину строки с учётом стиля (dayPaint)*/
            val textWidth = style.dayPaint.measureText(day.toString())

            /*  currentRow - номер строки (начиная с 1).
                Это позволяет каждой новой строке рисоваться ниже предыдущей*/
            val textHeight = style.textHeight
            val rowBaseline = computeRowBaseline(textHeight, style.fontMetrics, currentRow)
            // столбцы равномерно расположены на ширине

            /*parentViewWidth / 7 - это делит ширину на 7 столбцов,
            по одному на каждый день недели.*/
            val columnWidth = parentViewWidth / 7
            // Despite its name, this is the x coordinate of the text's left edge.
            val columnBaseline = style.rowSpacing +
                    (column - 1) * columnWidth +
                    columnWidth / 2 -
                    textWidth / 2

            drawMonthlyDay(
                day,
                model.calendar,
                canvas,
                columnBaseline,
                rowBaseline,
            )
            if (column != 7) {
                column++
            } else {
                currentRow++
                column = 1
            }
        }
    }

    private fun drawPeriodDays(canvas: Canvas) {
        /* 2 * style.rowSpacing - это общий горизонтальный отступ (слева и справа).
        Вычитаем его, чтобы получить ширину,
        доступную для отрисовки дней внутри этих отступов.*/
        val parentViewWidth = width - 2 * style.rowSpacing
        style.dayPaint.typeface = style.regularTypeface
        // Строка первого дня выбранного периода
        var endDayX = -1

        for (day in model.days) {
            // drawCurrentDay and the weekday check below both read model.calendar, so it must
            // point at this day first.
            model.calendar.timeInMillis = day.time
            if (day == selectedPeriod.first && model.isRangeComplete()) {
                // Запоминаем строку первого дня периода, чтобы нарисовать его после остальных
                endDayX = currentRow
            } else {
                drawCurrentDay(
                    day,
                    parentViewWidth.toFloat(),
                    style.textHeight,
                    style.fontMetrics,
                    currentRow,
                    canvas
                )
            }
            // The row advances after the day whose weekday index is 7, so row breaks follow
            // CalendarUtils' week order.
            if (model.calendar.weekdayIndex == 7) {
                currentRow++
            }
        }
        if (endDayX != -1) {
            selectedPeriod.first?.let { day ->
                model.calendar.timeInMillis = day.time
                drawCurrentDay(
                    day,
                    parentViewWidth.toFloat(),
                    style.textHeight,
                    style.fontMetrics,
                    endDayX,
                    canvas
                )
            }
        }
    }

    private fun drawCurrentDay(
        day: Date,
        parentViewWidth: Float,
        textHeight: Float,
        fontMetrics :Paint.FontMetrics,
        row: Int,
        canvas: Canvas
    ) {

        // The day number comes from model.calendar, not from the day argument.
        val dayText = model.calendar[Calendar.DAY_OF_MONTH].toString()
        style.dayPaint.typeface = style.regularTypeface
        val textWidth = style.dayPaint.measureText(dayText)
        val baseline = computeRowBaseline(textHeight, fontMetrics, row)
        val xStart = computeColumnX(parentViewWidth, textWidth)

        // The background is drawn before the text so the number stays visible on top of it.
        drawRangeBackground(day, dayText, model.calendar, canvas, xStart, row)
        drawDayText(day, model.calendar, canvas, xStart, baseline)
    }

    private fun drawDayText(
        day: Date,
        calendar: Calendar,
        canvas: Canvas,
        xStart: Float,
        baseline: Float
    ) {
        /**
         * xStart задаёт горизонтальную координату, откуда начинается текст
         * по оси X (влево — 0, вправо — увеличение значения)
         * baseline задаёт вертикальное смещение базовой линии текста
         * (вниз — увеличение значения)
         */

        val dayText = calendar[Calendar.DAY_OF_MONTH].toString()

        if (day == model.today) {
            style.dayPaint.typeface = style.boldTypeface
        } else {
            style.dayPaint.typeface = style.regularTypeface
        }
        when {
            selectedDay == day && mode == CalendarMode.SELECT_ONE_DAY -> style.dayPaint.color = style.outOfMonthTextColor
            !dayList.contains(day) -> style.dayPaint.color = style.weekendTextColor
            mode == CalendarMode.SELECT_PERIOD && (day == selectedPeriod.first || day == selectedPeriod.second) -> style.dayPaint.color = style.outOfMonthTextColor
            day == model.today -> style.dayPaint.color = style.selectedTextColor
            calendar[Calendar.MONTH] == model.month -> style.dayPaint.color = style.defaultTextColor
            else -> style.dayPaint.color = style.disabledTextColor
        }
        canvas.drawText(dayText, xStart, baseline, style.dayPaint)
    }

    private fun drawRangeBackground(
        day: Date,
        dayText: String,
        calendar: Calendar,
        canvas: Canvas,
        xStart: Float,
        row: Int
    ) {
        // Today's highlight uses textPaint and every other day uses backgroundPaint.
        val paint: Paint = if (day == model.today) {
            style.textPaint
        } else {
            style.backgroundPaint
        }
        // A single-selected day gets a fully rounded box and skips the range logic below.
        if (model.isSingleSelected(day)) {
            drawRoundedHighlight(
                canvas,
                dayText,
                xStart,
                paint = paint,
                i = row
            )
            return
        }

        /* day - каждый день в диапазоне дней,
                для каждого нужно определить, с какой стороны
                закруглить выделение */
        if (mode == CalendarMode.SELECT_PERIOD && model.isRangeComplete() && model.isInSelection(day)) {
            // The two ends of the period take their rounded side from model.getRangeSide.
            when (day) {
                selectedPeriod.first, selectedPeriod.second -> {
                    val rangeSide = model.getRangeSide(day)
                    drawRoundedHighlight(
                        canvas,
                        dayText,
                        xStart,
                        rangeSide,
                        paint,
                        row
                    )
                }

                else -> {
                    // The order matters: the both-sides case must be tested first, or the
                    // one-sided branches below would catch it.
                    when {
                        // Первый день недели и последний день месяца
                        // ИЛИ последний день недели и первый день месяца - закругляем обе стороны
                        (calendar.weekdayIndex == 1 && (model.isLastDayOfMonth(day))) ||
                                (calendar.weekdayIndex == 7 && model.isFirstDayOfMonth(day)) -> {
                            drawRoundedHighlight(
                                canvas,
                                dayText,
                                xStart,
                                paint = style.borderPaint,
                                i = row
                            )
                        }

                        // начало строки или месяца - закругление слева
                        (calendar.weekdayIndex == 1 || model.isFirstDayOfMonth(
                            day
                        )) -> {
                            drawRoundedHighlight(
                                canvas,
                                dayText,
                                xStart,
                                RangeEdge.RIGHT,
                                style.borderPaint,
                                row
                            )
                        }
                        // конец строки или месяца - закругление справа
                        (calendar.weekdayIndex == 7 || model.isLastDayOfMonth(
                            day
                        )) -> {
                            drawRoundedHighlight(
                                canvas,
                                dayText,
                                xStart,
                                RangeEdge.LEFT,
                                style.borderPaint,
                                row
                            )
                        }
                        // день внутри периода - прямоугольное выделение
                        else -> {
                            // Relies on currentRow, which equals the loop's row for days drawn
                            // inside drawPeriodDays.
                            drawRectHighlight(canvas, dayText, xStart, style.borderPaint)
                        }
                    }
                }
            }
        }

    }

    private fun drawMonthlyDay(
        day: Int,
        calendar: Calendar,
        canvas: Canvas,
        xStart: Float,
        baseline: Float
    ) {
        /* drawText работает через Canvas,
         где:
         xStart задаёт горизонтальную координату, откуда начинается текст
         по оси X (влево — 0, вправо — увеличение значения)
         baseline задаёт вертикальное смещение базовой линии текста
         (вниз — увеличение значения)
         */

        calendar.time = model.today
        val todayDayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        val dayText = day.toString()

        // Only the day-of-month is compared, so the same number in any month counts as today.
        if (day == todayDayOfMonth) {
            style.dayPaint.typeface = style.boldTypeface
        } else {
            style.dayPaint.typeface = style.regularTypeface
        }
        when {
            // A disabled day keeps its disabled color even when it is the selected one.
            disabledDays.contains(day) -> style.dayPaint.color = style.weekendTextColor
            day == selectedDayForMonthlyPayments -> style.dayPaint.color = style.outOfMonthTextColor
            day == todayDayOfMonth -> style.dayPaint.color = style.selectedTextColor
            else -> style.dayPaint.color = style.defaultTextColor
        }
        if (day == selectedDayForMonthlyPayments) {
            val paint: Paint = if (day == todayDayOfMonth) {
                style.textPaint
            } else {
                style.backgroundPaint
            }
            drawRoundedHighlight(
                canvas,
                dayText,
                xStart,
                paint = paint,
                i = currentRow
            )
        }
        /*
        dayText - строка, которую нужно нарисовать,
        xStart - горизонтальное смещение (левая граница текста),
        baseline - вертикальная позиция базовой линии текста.
        style.dayPaint - объект Paint, содержащий стиль отрисовки:
        цвет, шрифт, размер текста и т.д.*/
        canvas.drawText(dayText, xStart, baseline, style.dayPaint)
    }


    private fun drawRoundedHighlight(
        canvas: Canvas,
        dayText: String,
        xStart: Float,
        rangeSide: RangeEdge? = null,
        paint: Paint,
        i: Int
    ) {
        // A null side makes both flags true and gives a box rounded on all four corners.
        val extendEnd = rangeSide != RangeEdge.LEFT
        val extendStart = rangeSide != RangeEdge.RIGHT
        layoutHighlight(xStart, dayText, extendEnd, extendStart, i)

        if (rangeSide != null) {
            // RIGHT - закругление слева, LEFT - закругление справа
            val radii = if (rangeSide == RangeEdge.RIGHT) LEFT_RADII else RIGHT_RADII

            // rewind() empties the reused path without freeing its storage, so onDraw does not
            // allocate a new path per day.
            highlightPath.rewind()
            highlightPath.addRoundRect(highlightRect, radii, Path.Direction.CW)

            canvas.drawPath(highlightPath, paint)
        } else {
            // Закругление со всех сторон
            canvas.drawRoundRect(highlightRect, 20f, 20f, paint)
        }
    }

    private fun drawRectHighlight(
        canvas: Canvas,
        dayText: String,
        xStart: Float,
        paint: Paint
    ) {
        val extendEnd = false
        val extendStart = false
        layoutHighlight(xStart, dayText, extendEnd, extendStart, currentRow)
        canvas.drawRect(highlightRect, paint)
    }

    /**
     * Returns null outside the grid and for dates not in dayList, so those dates can never be
     * selected.
     */
    private fun getDateAt(x: Float, y: Float): Date? {
        // A null index becomes -1, which fails the range check.
        val index = getDayIndexAt(x, y) ?: -1
        if (index in 0..model.days.size - 1) {
            val date = model.days[index]
            if (!dayList.contains(date)) {
                return null
            }
            return date
        }
        return null
    }

    /**
     * Rejects touches in the left padding, right of width - 2 * rowSpacing, or below the last
     * drawn row. Example: headerHeight 100, y 250 gives rowIndex 2; width 720, rowSpacing 10, x
     * 315 gives column 3. In MONTHLY_PAYMENTS this is 14 + 3 - 1 + 1 = 17, which becomes day 18 in
     * onTouchEvent.
     */
    private fun getDayIndexAt(x: Float, y: Float): Int? = when {
        x < style.rowSpacing -> null
        x > width.toFloat() - style.rowSpacing -> null
        y > (currentRow + 1) * style.headerHeight -> null
        else -> {
            // Определяем строку по координате Y
            val rowIndex = (y / style.headerHeight).toInt()
            // (width - 2 * style.rowSpacing) - это ширина внутренней части с учетом отступов
            // / 7F - деленная на 7, тем самым мы получаем ширину одной колонки
            val dateWidth = (width - 2 * style.rowSpacing) / 7F // 7 дней недели
            // Определяем колонку по координате X
            val columnIndex = ((x - style.rowSpacing) / dateWidth).toInt()

            // смещение первого дня в сетке
            val patchNumberWrongIndex =
                if (mode == CalendarMode.MONTHLY_PAYMENTS) 1 else model.weeksCount
            val dayIndex =
                // rowIndex * 7 смещает индекс на начало нужной строки
                rowIndex * 7 + columnIndex - patchNumberWrongIndex + 1

            dayIndex
        }
    }

    /**
     * The width is taken from the spec unchanged. Example: 5 rows × headerHeight 100 gives an
     * exact height of 500 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // В режиме MONTHLY_PAYMENTS высота - 5 строк,
        // в остальных режимах число строк вычисляется по последней дате
        val height = if (mode == CalendarMode.MONTHLY_PAYMENTS) {
            5
        } else {
            // With no days, getWeekOfYear receives null.
            model.getWeekOfYear(model.days.lastOrNull())
        } * style.headerHeight
        // width берём как есть, height вычисляем
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Returning true for every event keeps the gesture coming after ACTION_DOWN. Only ACTION_UP
     * acts.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            when (mode) {
                // выбор одной даты
                CalendarMode.SELECT_ONE_DAY -> {
                    getDateAt(event.x, event.y)?.let {
                        selectedDay = it
                        onSelectDay?.invoke(it)
                    }
                }

                // выбор периода (первой и последней даты)
                CalendarMode.SELECT_PERIOD -> {
                    getDateAt(event.x, event.y)?.let {
                        model.selectDay(it)
                        // Writing the model's selection back through the setter triggers
                        // requestLayout.
                        selectedPeriod = model.selection
                        onSelectPeriod?.invoke(selectedPeriod)
                    }
                }
                // выбор числа месяца
                CalendarMode.MONTHLY_PAYMENTS -> {
                    getDayIndexAt(event.x, event.y)?.let {
                        // The zero-based grid index becomes a one-based day of the month.
                        val day = it + 1
                        // день не отключён
                        if (day <= 31 && disabledDays.contains(day).not()) {
                            selectedDayForMonthlyPayments = day
                            onSelectDayForMonthlyPayments?.invoke(day)
                        }
                    }
                }
                else -> {}
            }
        }

        return true
    }

    /**
     * RIGHT picks LEFT_RADII and LEFT picks RIGHT_RADII.
     */
    enum class RangeEdge { RIGHT, LEFT }
}
