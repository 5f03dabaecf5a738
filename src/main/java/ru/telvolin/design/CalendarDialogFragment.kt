/*
 * Shows a calendar inside a modal card dialog. The constructor holds the options, onCreateView
 * inflates the frame binding, and onViewCreated hands the listeners and a CalendarState built from
 * those options to the embedded calendar view. The window animation is set in both onCreate and
 * onViewCreated; if the dialog does not exist yet in onCreate, the null-safe call there does
 * nothing.
 */
package ru.telvolin.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.telvolin.design.calendar.databinding.CalendarFrameBinding
import ru.telvolin.design.model.CalendarResult
import ru.telvolin.design.model.CalendarState
import ru.telvolin.design.model.ModelBase
import ru.telvolin.design.modalcard.ModalCardStrings
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode

open class CalendarDialogFragment(
    private val selectionListener: ((CalendarResult) -> Unit)? = null,
    private val cancelClickListener:(() -> Unit)? = null,
    private val inactiveDays: DayMark = DayMark.NO,
    private val periodInfo: RangeMode = RangeMode.START_AND_END,
    private val selectionVariant: PickMode = PickMode.DATE,
    private val minYear: Int = 1900,
    private val maxYear: Int = 2100,
    private val from: Long? = -1,
    private val to: Long? = -1,
    private val minDay: ModelBase? = null,
    private val maxDay: ModelBase? = null
) : ModalCardDialogFragment() {


    /**
     * Assigned in onCreateView so that onViewCreated can use it; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CalendarFrameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialog?.window?.setWindowAnimations(ModalCardStrings.windowAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = CalendarFrameBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setWindowAnimations(ModalCardStrings.windowAnimation)

        // Lets a back press or a tap outside the card dismiss the dialog.
        isCancelable = true

        with(binding.calendarView) {
            setSelectionListener(selectionListener)
            setCancelClickListener(cancelClickListener)
            // A null from or to becomes -1, the same as the constructor default, so from = null
            // and an omitted from both reach the state as -1.
            setCalendarState(
                CalendarState(
                    inactiveDays = inactiveDays,
                    periodInfo = periodInfo,
                    selectionVariant = selectionVariant,
                    minYear = minYear,
                    maxYear = maxYear,
                    from = from ?: -1,
                    to = to ?: -1,
                    -1,
                    -1
                )
            )
        }
    }
}
