/*
 * Holds a calendar's listeners, marking, range and pick options, optional from and to bounds, and
 * year and day limits, and build passes all of them to a new CalendarDialogFragment.
 */
package ru.telvolin.design

import ru.telvolin.design.model.CalendarResult
import ru.telvolin.design.model.ModelBase
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode

data class CalendarBuilder(
    private var selectionListener: (CalendarResult) -> Unit,
    private var cancelClickListener:() ->Unit,
    private var inactiveDays: DayMark,
    private var periodInfo: RangeMode,
    private var selectionVariant: PickMode,
    private var from: Long? = null,
    private var to: Long? = null,
    private var minYear: Int,
    private var maxYear: Int,
    private var minDay: ModelBase? = null,
    private var maxDay: ModelBase? = null
) {

    /**
     * Arguments go by position, so this order must follow the fragment constructor, which takes
     * minYear and maxYear before from and to; each call creates a separate fragment that shares
     * the same listener instances.
     */
    fun build() = CalendarDialogFragment(
        selectionListener,
        cancelClickListener,
        inactiveDays,
        periodInfo,
        selectionVariant,
        minYear,
        maxYear,
        from,
        to,
        minDay,
        maxDay
    )

    /**
     * Replaces the generated data class text with a Builder(...) label that lists every property.
     */
    override fun toString(): String =
        "Builder(selectionListener=$selectionListener, cancelClickListener=$cancelClickListener, " +
            "inactiveDays=$inactiveDays, periodInfo=$periodInfo, selectionVariant=$selectionVariant, " +
            "from=$from, to=$to, minYear=$minYear, maxYear=$maxYear, minDay=$minDay, maxDay=$maxDay)"
}
