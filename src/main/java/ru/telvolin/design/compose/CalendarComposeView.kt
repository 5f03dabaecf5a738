/*
 * Hosts a Compose calendar picker inside a classic Android view, driven by one MutableStateFlow of
 * CalendarState. The XML attributes seed that flow, and the picker's callbacks write date changes
 * back into it, so every update triggers a recomposition. Finished selections are turned into
 * CalendarResult objects with date labels and passed to an optional listener. The flow's value is
 * also written to and read back from a CalendarSavedState across instance-state saves. The picker
 * can ask the parent view to stop intercepting touches while a roll picker is in use.
 */
package ru.telvolin.design.compose

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.flow.MutableStateFlow
import ru.telvolin.design.compose.calendar.R
import ru.telvolin.design.compose.model.CalendarResult
import ru.telvolin.design.compose.model.CalendarState
import ru.telvolin.design.compose.option.DisabledDayReason
import ru.telvolin.design.compose.option.PeriodInputMode
import ru.telvolin.design.compose.option.PickMode

/** A ready-to-use calendar picker view that wraps [CalendarPicker] in a ConstraintLayout. */
public class CalendarComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val composeView: ComposeView
    private var selectionListener: ((CalendarResult) -> Unit)? = null
    private var cancelClickListener: (() -> Unit)? = null
    /**
     * Assigned inside applyAttributes, which runs first in init, so it already exists when the
     * content lambda later reads it. The setters replace only its value, never the flow itself.
     */
    lateinit var calendarState: MutableStateFlow<CalendarState>
    /**
     * Set by the picker's onSwitchRollPicker callback and read again on every touch dispatch.
     */
    private var disallowIntercept = false

    init {
        applyAttributes(context, attrs)

        maxWidth = resources.getDimension(R.dimen.calendar_max_width).toInt()

        composeView = ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MtsTheme {
                    // Each new value in calendarState causes this content to recompose with the
                    // updated fields.
                    val state by calendarState.collectAsState()
                    CalendarPicker(
                        selectionVariant = state.selectionVariant,
                        periodInfo = state.periodInfo,
                        inactiveDays = state.inactiveDays,
                        startDate = state.from,
                        endDate = state.to,
                        minDate = state.resolveMinDay(),
                        maxDate = state.resolveMaxDay(),
                        onFromChanged = { value ->
                            calendarState.value = calendarState.value.copy(from = value)
                            // In single-date mode the selection is complete once the date is picked
                            if (state.selectionVariant == PickMode.DATE) {
                                // In DATE mode there is no confirm step, so the listener fires at
                                // once with the new start date and the end date read from state.
                                notifySelection(value, state.to)
                            }
                        },
                        onToChanged = { value -> calendarState.value = calendarState.value.copy(to = value) },
                        onConfirmClick = { notifySelection(state.from, state.to) },
                        onCancel = { cancelClickListener?.invoke() },
                        onSwitchRollPicker = { value -> disallowIntercept = value },
                    )
                }
            }
        }
        addView(composeView)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before every event, so while a roll picker is active a scrolling parent cannot take
        // over the vertical drag.
        parent.requestDisallowInterceptTouchEvent(disallowIntercept)
        return super.dispatchTouchEvent(ev)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a CalendarSavedState holds calendar fields; any other Parcelable is passed straight
        // to the superclass.
        if (state is CalendarSavedState) {
            super.onRestoreInstanceState(state.superState)
            val saved = state
            // Constructor arguments are positional and must keep the same order used in
            // applyAttributes; highlightMode maps to inactiveDays, selectionMode to periodInfo and
            // pickerType to selectionVariant.
            calendarState.value = CalendarState(
                saved.highlightMode,
                saved.selectionMode,
                saved.pickerType,
                saved.minYear,
                saved.maxYear,
                saved.startDate,
                saved.endDate,
                saved.minDate,
                saved.maxDate,
            )
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = CalendarSavedState(superState)
        val state = calendarState.value
        savedState.startDate = state.from
        savedState.endDate = state.to
        savedState.highlightMode = state.inactiveDays
        savedState.selectionMode = state.periodInfo
        savedState.pickerType = state.selectionVariant
        savedState.minYear = state.minYear
        savedState.maxYear = state.maxYear
        // Stores the raw minDay and maxDay, not the resolveMinDay and resolveMaxDay values passed
        // to the picker.
        savedState.minDate = state.minDay
        savedState.maxDate = state.maxDay
        return savedState
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // The typed array is recycled in finally, so it is released even if parsing throws.
        context.obtainStyledAttributes(attrs, R.styleable.CalendarComposeView).run {
            try {
                // When an enum attribute is missing, ordinal 0 is passed to fromOrdinal.
                val highlightMode = DisabledDayReason.fromOrdinal(
                    getInteger(R.styleable.CalendarComposeView_disabledDayReason, 0)
                )
                val selectionMode = PeriodInputMode.fromOrdinal(
                    getInteger(R.styleable.CalendarComposeView_periodInputMode, 0)
                )
                val pickerType = PickMode.fromOrdinal(
                    getInteger(R.styleable.CalendarComposeView_pickMode, 0)
                )
                val maxYear = getInteger(R.styleable.CalendarComposeView_maxYear, 2100)
                val minYear = getInteger(R.styleable.CalendarComposeView_minYear, 1900)
                // The date string is parsed with DateUtils2's parseDate; when the attribute is
                // absent, -1L is used.
                val min = getString(R.styleable.CalendarComposeView_minDate)?.let { with(DateUtils2) { it.parseDate() } } ?: -1L
                val max = getString(R.styleable.CalendarComposeView_maxDate)?.let { with(DateUtils2) { it.parseDate() } } ?: -1L

                // from and to both start at -1L; only min and max come from attributes.
                calendarState = MutableStateFlow(
                    CalendarState(
                        highlightMode,
                        selectionMode,
                        pickerType,
                        minYear,
                        maxYear,
                        -1L,
                        -1L,
                        min,
                        max
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    private fun notifySelection(from: Long, to: Long) {
        // The labels are computed even when no listener is set.
        val (fromTitle, toTitle) = DateUtils2.dateLabels(from,to,context)
        selectionListener?.invoke(CalendarResult(from, to, fromTitle, toTitle))
    }

    public fun setCalendarState(state: CalendarState) {
        // Setting the value recomposes the picker with the new state.
        calendarState.value = state
    }

    public fun setCancelClickListener(listener: (() -> Unit)?) {
        cancelClickListener = listener
    }

    /**
     * Passing null removes the listener, and later selections are then dropped.
     */
    public fun setSelectionListener(listener: ((CalendarResult) -> Unit)?) {
        selectionListener = listener
    }

    companion object
}
