package ru.telvolin.design.model

import ru.telvolin.design.CalendarUtils
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode

/**
 * Класс с состоянием календаря хранит ключевые данные об устойчивых состояниях календаря.
 */
public data class CalendarState(
    public val inactiveDays: DayMark,
    public val periodInfo: RangeMode,
    public val selectionVariant: PickMode,
    public val minYear: Int,
    public val maxYear: Int,
    public val from: Long,
    public val to: Long,
    public val minDay: Long,
    public val maxDay: Long,
) {
    /**
     * Resolves maxDay: if it is unset (-1), the upper bound of [maxYear] is used.
     */
    public val resolvedMaxDay: Long get() = if (maxDay == -1L) CalendarUtils.lastDayOfYear(maxYear) else maxDay

    /**
     * Resolves minDay: if it is unset (-1), the first day of [minYear] is used.
     */
    public val resolvedMinDay: Long get() = if (minDay == -1L) CalendarUtils.firstDayOfYear(minYear) else minDay
}
