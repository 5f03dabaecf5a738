/*
 * Draws a month calendar picker in Jetpack Compose: a header with the month label and arrows, a
 * grid of day cells, and, in period mode, a summary row with cancel and confirm buttons.
 * CalendarPicker holds the month on screen plus a pending year and month for a roll-picker view,
 * and switches between the two views with a Crossfade. A day click travels from SelectableItem
 * through DaysRow and MonthGrid up to CalendarPicker. There it is filtered against the bounds and
 * the disabled days, then handed to DateUtils2.selectDate. The picker does not store the
 * selection, so the caller must feed the updated startDate and endDate back in. Dates are epoch
 * milliseconds.
 */
package ru.telvolin.design.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.calendar.R
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.model.CalendarMonth
import ru.telvolin.design.compose.option.DisabledDayReason
import ru.telvolin.design.compose.option.PeriodInputMode
import ru.telvolin.design.compose.option.PickMode
import ru.telvolin.design.compose.palette.OnAccentColor
import ru.telvolin.design.compose.roll.RollPicker
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Draws one week as a row of cells, comparing each day's millis with the selected range. The loop
 * index is the column, which dayShape uses to round the band at the week borders (columns 0 and 6)
 * and which is also passed to isInactive.
 */
@Composable
private fun DaysRow(
    startDate: Long,
    endDate: Long,
    minDate: Long,
    maxDate: Long,
    days: List<Long>,
    inactiveDays: DisabledDayReason,
    onDayClicked: (Long) -> Unit,
) {
    // The 36dp height matches the 36dp highlight that ConditionalBox draws for a selected edge, so
    // that highlight fills the cell's height.
    Row(modifier = Modifier.height(36.dp)) {
        days.forEachIndexed { index, day ->
            val inRange = DateUtils2.isBetween(day, startDate, endDate)
            val selectedEdge = DateUtils2.isSelectedEdge(day, startDate, endDate)
            val presentDay = DateUtils2.isToday(day)
            val shape = dayShape(selectedEdge, inRange, day, startDate, endDate, index)
            // Branch order sets priority: today beats selection, and selection beats disabled. For
            // example, today as a selected edge gets OnAccentColor, and a disabled day that is
            // also a selected edge still gets the inverted colour.
            val textColor = when {
                presentDay && selectedEdge -> OnAccentColor
                presentDay -> DesignThemes.colors.accent
                selectedEdge -> DesignThemes.colors.textInverted
                // This only greys the day out. The cell stays clickable, and CalendarPicker's
                // click handler decides whether the click counts.
                day !in minDate..maxDate || DateUtils2.isInactive(index, day, inactiveDays) ->
                    DesignThemes.colors.textDisabled
                else -> DesignThemes.colors.textPrimary
            }
            // Edges and inner days share one background so the band runs unbroken across the row,
            // and dayShape then rounds its ends.
            val backgroundColor = when {
                inRange -> DesignThemes.colors.rangeBackground
                selectedEdge -> DesignThemes.colors.rangeBackground
                else -> Color.Transparent
            }
            // -1 marks an empty cell outside the month
            val dayText = if (day == -1L) "" else DateUtils2.formatMillis(day, "d")
            // A weight of 0.14 is about one seventh, so seven cells split the row evenly.
            SelectableItem(
                selected = selectedEdge,
                isToday = presentDay,
                text = dayText,
                modifier = Modifier.weight(0.14f),
                onClick = { onDayClicked(day) },
                textColor = textColor,
                shape = shape,
                backgroundColor = backgroundColor
            )
        }
    }
}

/**
 * A clickable "label value" text with a down arrow. Its indication is null, so it shows no ripple.
 * CalendarPicker uses it as the toggle into and out of the roll-picker view.
 */
@Composable
private fun PeriodInfoItem(
    label: String,
    value: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(start = 4.dp, top = 4.dp)
            .sizeIn(minWidth = 108.dp, minHeight = 24.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "$label $value",
            color = DesignThemes.colors.textTitle,
            style = DesignThemes.typography.p1.regular
        )
        Image(
            painter = painterResource(R.drawable.ic_calendar_arrow_down),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 2.dp)
                .size(16.dp, 16.dp),
            colorFilter = ColorFilter.tint(DesignThemes.colors.iconPrimary)
        )
    }
}

/**
 * Summarises the current selection under the grid. DAYS_COUNT mode shows how many days are
 * selected, and every other mode shows "from" and "to" date labels.
 */
@Composable
private fun PeriodInfo(
    startDate: Long,
    endDate: Long,
    periodInfo: PeriodInputMode,
    inactiveDays: DisabledDayReason,
) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp, bottom = 8.dp)
            .size(320.dp, 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (periodInfo == PeriodInputMode.DAYS_COUNT) {
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(16.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                // The count comes from countDaysBetween, which also receives the disabled-day
                // setting.
                val count = DateUtils2.countDaysBetween(startDate, endDate, inactiveDays)
                // The singular label is used only when count is exactly 1. For example, 0 and 5
                // both take the plural label.
                val countText = stringResource(
                    if (count == 1) R.string.calendar_selected_day else R.string.calendar_selected_days
                ).uppercase(Locale.getDefault())
                Text(
                    text = countText,
                    color = DesignThemes.colors.textSecondary,
                    style = DesignThemes.typography.caption.regularCompact
                )
                // The number and its unit appear only when count is positive, so a count of 0
                // shows the label alone. getQuantityString picks the plural form that suits the
                // current locale.
                if (count > 0) {
                    val daysText = LocalContext.current.resources
                        .getQuantityString(R.plurals.calendar_days, count)
                    Text(
                        text = " $count ${daysText.uppercase()}",
                        color = DesignThemes.colors.textPrimary,
                        style = DesignThemes.typography.caption.regularCompact
                    )
                }
            }
        } else {
            // The pair holds nullable labels for the start and end. A null stands for a bound that
            // is not selected.
            val formatted = DateUtils2.dateLabels(startDate, endDate, LocalContext.current)
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(16.dp),
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.calendar_from).uppercase(Locale.getDefault()) + " ",
                    color = DesignThemes.colors.textSecondary,
                    style = DesignThemes.typography.caption.regularCompact
                )
                // With no start label, the "not selected" text is shown instead.
                Text(
                    text = formatted.first?.uppercase(Locale.getDefault())
                        ?: stringResource(R.string.calendar_not_selected).uppercase(Locale.getDefault()),
                    color = DesignThemes.colors.textPrimary,
                    style = DesignThemes.typography.caption.regularCompact
                )
            }
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .height(16.dp),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = stringResource(R.string.calendar_to).uppercase(Locale.getDefault()) + " ",
                    color = DesignThemes.colors.textSecondary,
                    textAlign = TextAlign.End,
                    style = DesignThemes.typography.caption.regularCompact
                )
                // Without an end date the start date is shown in its place
                Text(
                    text = formatted.second?.uppercase(Locale.getDefault())
                        ?: formatted.first?.uppercase(Locale.getDefault())
                        ?: stringResource(R.string.calendar_not_selected).uppercase(Locale.getDefault()),
                    color = DesignThemes.colors.textPrimary,
                    textAlign = TextAlign.End,
                    style = DesignThemes.typography.caption.regularCompact
                )
            }
        }
    }
}

/**
 * Centres its content in a column with a minimum width of 344dp and 20dp of bottom padding. It
 * holds the period summary and the dialog buttons.
 */
@Composable
private fun ContentBox(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 20.dp)
            .sizeIn(minWidth = 344.dp)
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content.invoke()
    }
}

// Rounds the outer corners of a selected range: at its ends, or at the week borders inside it
private fun dayShape(
    selectedEdge: Boolean,
    inRange: Boolean,
    day: Long,
    startDate: Long,
    endDate: Long,
    index: Int,
): Shape {
    // Rounds only the left corners, used for the start of the band or a week row.
    val start = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
    // Rounds only the right corners, used for the end of the band or a week row.
    val end = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp)

    return when {
        // A negative endDate means no end is picked yet, and an end on the start day closes the
        // band there, so in either case a lone start day is rounded on all four corners.
        selectedEdge && day == startDate &&
            (endDate < 0L || DateUtils2.isSameDay(Date(startDate), Date(endDate))) -> RoundedCornerShape(8.dp)
        // Start is checked before end, so the start corners take precedence over the end corners.
        selectedEdge && day == startDate -> start
        selectedEdge && day == endDate -> end
        // An edge whose millis equal neither startDate nor endDate exactly gets square corners.
        selectedEdge -> RectangleShape
        // Inside the band, the first column rounds left and the seventh rounds right. For example,
        // a range from Friday to the next Tuesday is rounded at Sunday's right side and again at
        // Monday's left side, if the week starts on Monday.
        inRange && index == 0 -> start
        inRange && index == 6 -> end
        else -> RectangleShape
    }
}

/**
 * A stateful calendar picker. It owns only which month is visible, while the selected dates always
 * come from the caller. minDate and maxDate limit both month navigation and which days can be
 * selected.
 */
@Composable
fun CalendarPicker(
    selectionVariant: PickMode,
    periodInfo: PeriodInputMode,
    inactiveDays: DisabledDayReason,
    startDate: Long,
    endDate: Long,
    minDate: Long,
    maxDate: Long,
    onFromChanged: (Long) -> Unit,
    onToChanged: (Long) -> Unit,
    onConfirmClick: () -> Unit,
    onCancel: () -> Unit,
    onSwitchRollPicker: (Boolean) -> Unit,
) {
    // The first month shown is the month of startDate when startDate is set (not -1) and lies
    // within the bounds; otherwise it is minDate's month. The remember has no keys, so later
    // changes to startDate do not move the view.
    var month by remember {
        mutableStateOf(
            when {
                startDate != -1L && startDate >= minDate && startDate <= maxDate -> DateUtils2.monthForMillis(startDate)
                else -> DateUtils2.monthForMillis(minDate)
            }
        )
    }

    // The array is indexed by monthNumber, which is passed to Calendar.set as a zero-based
    // Calendar month. The resource therefore needs the twelve names in January-first order.
    val monthRange = stringArrayResource(R.array.calendar_months)
    // requireNoNulls throws IllegalArgumentException if the range holds a null.
    val yearRange = DateUtils2.yearRange(minDate, maxDate).requireNoNulls()
    // year and monthIndex are the roll picker's pending choice, apart from the month on screen.
    // They are seeded once from it and reset through updateMonth.
    var year by remember { mutableStateOf(month.year) }
    var monthIndex by remember { mutableStateOf(month.monthNumber) }
    var rollEnable by remember { mutableStateOf(false) }

    // Puts the pending roll choice back to the given month, so a cancelled roll session leaves no
    // stale values.
    fun updateMonth(month: CalendarMonth) {
        year = month.year
        monthIndex = month.monthNumber
    }

    Box(
        modifier = Modifier
            .widthIn(0.dp, 360.dp)
            .wrapContentHeight()
            .background(DesignThemes.colors.backgroundPrimary, RoundedCornerShape(16.dp))
    ) {
        // Crossfade animates between the day grid (false) and the roll-picker view (true) whenever
        // rollEnable flips.
        Crossfade(targetState = rollEnable) { isRoll ->
            Column {
                if (!isRoll) {
                    HeaderRow {
                        PeriodInfoItem(monthRange[month.monthNumber], month.year.toString()) {
                            // isRoll is false in this branch, so this turns the roll view on and
                            // tells the caller about it.
                            rollEnable = !isRoll
                            onSwitchRollPicker(!isRoll)
                        }
                        MonthArrows(
                            onPrevious = {
                                val calendar = Calendar.getInstance().apply {
                                    // clear() resets every field, including the time, so the
                                    // millis are local midnight on the 1st.
                                    clear()
                                    set(month.year, month.monthNumber, 1)
                                }
                                if (calendar.timeInMillis > minDate) {
                                    calendar.add(Calendar.MONTH, -1)
                                    month = DateUtils2.monthForMillis(calendar.timeInMillis)
                                    updateMonth(month)
                                }
                            },
                            onNext = {
                                val calendar = Calendar.getInstance().apply {
                                    clear()
                                    set(month.year, month.monthNumber, 1)
                                    // The candidate is the 1st of the next month, and it must not
                                    // be later than maxDate. For example, with maxDate on 10 May,
                                    // April can move to May.
                                    add(Calendar.MONTH, 1)
                                }
                                if (calendar.timeInMillis <= maxDate) {
                                    month = DateUtils2.monthForMillis(calendar.timeInMillis)
                                    updateMonth(month)
                                }
                            }
                        )
                    }
                    MonthGrid(month, inactiveDays, startDate, endDate, minDate, maxDate) { day ->
                        val sameAsMin = DateUtils2.isSameDay(Date(day), Date(minDate))
                        val sameAsMax = DateUtils2.isSameDay(Date(day), Date(maxDate))
                        // The same-day checks let the boundary days through even when minDate or
                        // maxDate carries a time of day that would put the cell's millis outside
                        // the plain range. Disabled days are rejected after that.
                        if ((day in minDate..maxDate || sameAsMin || sameAsMax) &&
                            !DateUtils2.isInactive(millis = day, inactiveDays = inactiveDays)
                        ) {
                            // selectDate decides from selectionVariant and the current bounds
                            // which of onFromChanged or onToChanged to call.
                            DateUtils2.selectDate(
                                selectionVariant,
                                day,
                                startDate,
                                onFromChanged,
                                endDate,
                                onToChanged
                            )
                        }
                    }
                    // Only PERIOD mode gets the summary and the confirm and cancel buttons, so
                    // other modes show no confirm action in this view.
                    if (selectionVariant == PickMode.PERIOD) {
                        ContentBox {
                            PeriodInfo(startDate, endDate, periodInfo, inactiveDays)
                            DialogActions(onCancel, onConfirmClick)
                        }
                    }
                } else {
                    HeaderRow {
                        // In roll mode, the header shows the pending choice, which can differ from
                        // the month on screen.
                        PeriodInfoItem(monthRange[monthIndex], year.toString()) {
                            // Leaving from the header discards the pending year and month without
                            // committing them.
                            updateMonth(month)
                            rollEnable = false
                        }
                    }
                    // The wheels start at the month on screen, not at the pending values.
                    RollPickers(
                        yearRange,
                        yearRange.indexOf(month.year),
                        monthRange,
                        month.monthNumber
                    ) { selectedYear, selectedMonth ->
                        year = selectedYear
                        monthIndex = selectedMonth
                    }
                    ContentBox {
                        DialogActions(
                            onCancelClick = {
                                updateMonth(month)
                                rollEnable = false
                            },
                            onConfirmClick = {
                                val calendar = Calendar.getInstance().apply {
                                    // Confirming builds the 1st of the pending month, makes it the
                                    // month shown, and closes the roll view. year and monthIndex
                                    // already match it.
                                    clear()
                                    set(year, monthIndex, 1)
                                }
                                month = DateUtils2.monthForMillis(calendar.timeInMillis)
                                rollEnable = false
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the weekday header, then one DaysRow per week from month.weeks, with a 4dp spacer after
 * each week. Each week's list order gives the column indexes that DaysRow relies on.
 */
@Composable
fun MonthGrid(
    month: CalendarMonth,
    inactiveDays: DisabledDayReason,
    startDate: Long,
    endDate: Long,
    minDate: Long,
    maxDate: Long,
    onDayClicked: (Long) -> Unit
) {
    Column(
        modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 8.dp)
    ) {
        WeekDaysHeader()
        month.weeks.value.forEach { week ->
            DaysRow(startDate, endDate, minDate, maxDate, week, inactiveDays) { day ->
                onDayClicked(day)
            }
            Spacer(
                Modifier
                    .height(4.dp)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * A single centred weekday caption, drawn on a transparent Card so it sizes like a day cell.
 */
@Composable
private fun WeekDayLabel(text: String, modifier: Modifier) {
    Card(modifier = modifier) {
        Text(
            text = text,
            color = DesignThemes.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = DesignThemes.typography.p2.bold
        )
    }
}

/**
 * Uses the same 0.14 weight as the day cells so the labels line up with the grid columns. The
 * resource order must match the day order in month.weeks.
 */
@Composable
private fun WeekDaysHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .padding(bottom = 8.dp)
            .height(16.dp)
    ) {
        val labels = stringArrayResource(R.array.calendar_week_days)
        for (label in labels) {
            WeekDayLabel(label, Modifier.weight(0.14f))
        }
    }
}

/**
 * A fixed 344×32dp bar. SpaceBetween pushes the first child to the left edge and the last child to
 * the right.
 */
@Composable
private fun HeaderRow(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)
            .size(344.dp, 32.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * Previous and next buttons. A 16dp corner radius on a 32dp square makes each button background a
 * circle.
 */
@Composable
private fun MonthArrows(onPrevious: () -> Unit, onNext: () -> Unit) {
    Row(
        modifier = Modifier.size(72.dp, 32.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier
                .padding(end = 4.dp)
                .size(32.dp),
            shape = RoundedCornerShape(16.dp),
            color = DesignThemes.colors.backgroundSecondary
        ) {
            IconButton(onClick = { onPrevious() }) {
                Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
            }
        }
        Surface(
            modifier = Modifier
                .padding(start = 4.dp)
                .size(32.dp),
            shape = RoundedCornerShape(16.dp),
            color = DesignThemes.colors.backgroundSecondary
        ) {
            IconButton(onClick = { onNext() }) {
                Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}

/**
 * Cancel on the left as a secondary button and confirm on the right as a primary button. Each
 * takes half the width, with a 12dp gap between them.
 */
@Composable
fun DialogActions(
    onCancelClick: () -> Unit,
    onConfirmClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 12.dp, top = 8.dp, end = 12.dp)
            .size(320.dp, 44.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        AnimatedButton(
            modifier = Modifier
                .padding(end = 6.dp)
                .weight(0.5f),
            onClick = onCancelClick,
            text = stringResource(R.string.calendar_cancel),
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = ButtonVariant.SECONDARY
        )
        AnimatedButton(
            modifier = Modifier
                .padding(start = 6.dp)
                .weight(0.5f),
            onClick = onConfirmClick,
            text = stringResource(R.string.calendar_confirm),
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = ButtonVariant.PRIMARY
        )
    }
}

/**
 * Builds a day cell in layers. The Card draws the range background in the shape from dayShape,
 * ConditionalBox adds the rounded highlight for a selected edge, and the inner Box takes clicks
 * over its whole area.
 */
@Composable
private fun SelectableItem(
    selected: Boolean,
    isToday: Boolean,
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
    textColor: Color,
    shape: Shape,
    backgroundColor: Color
) {
    Card(modifier = modifier, backgroundColor = backgroundColor, shape = shape) {
        ConditionalBox(selected, isToday) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = text,
                    color = textColor
                )
            }
        }
    }
}

/**
 * A Surface wrapper whose defaults are a transparent background and square corners, so plain uses
 * draw nothing behind the content.
 */
@Composable
private fun Card(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    shape: Shape = RectangleShape,
    content: @Composable () -> Unit
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = backgroundColor
    ) {
        content()
    }
}

/**
 * Wraps the content in a 36dp rounded highlight only when selected. The highlight uses the accent
 * colour for today and the control colour otherwise.
 */
@Composable
private fun ConditionalBox(
    selected: Boolean,
    isToday: Boolean,
    content: @Composable () -> Unit
) {
    if (selected) {
        Surface(
            modifier = Modifier.size(36.dp),
            shape = RoundedCornerShape(8.dp),
            color = if (isToday) DesignThemes.colors.accent else DesignThemes.colors.control
        ) { content() }
    } else content()
}

/**
 * Month and year wheels side by side. They keep their own indexes so that every change reports
 * both the year value and the month index together.
 */
@Composable
private fun RollPickers(
    yearRange: Array<Int>,
    yearIndex: Int,
    monthRange: Array<String>,
    monthIndex: Int,
    onChanged: (Int, Int) -> Unit
) {
    // Seeded once from the arguments; later recompositions with other start indexes do not reset
    // them.
    var selectedYearIndex by remember { mutableStateOf(yearIndex) }
    var selectedMonthIndex by remember { mutableStateOf(monthIndex) }
    Column(
        modifier = Modifier
            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
            .widthIn(0.dp, 360.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            // Month wheel on the left, rounded on its outer left corners to pair with the year
            // wheel.
            RollPicker(
                modifier = Modifier
                    .weight(0.5f)
                    .padding(start = 12.dp, top = 24.dp, bottom = 24.dp),
                items = monthRange,
                startIndex = monthIndex,
                onValueChange = { changedMonth: String ->
                    selectedMonthIndex = monthRange.indexOf(changedMonth)
                    onChanged(yearRange[selectedYearIndex], monthRange.indexOf(changedMonth))
                },
                shape = RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp)
            )
            // Year wheel on the right. It reports the year value itself, together with the last
            // month index chosen.
            RollPicker(
                modifier = Modifier
                    .weight(0.5f)
                    .padding(top = 24.dp, end = 12.dp, bottom = 24.dp),
                items = yearRange,
                startIndex = yearIndex,
                onValueChange = { changedYear: Int ->
                    selectedYearIndex = yearRange.indexOf(changedYear)
                    onChanged(changedYear, selectedMonthIndex)
                },
                shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp)
            )
        }
    }
}
