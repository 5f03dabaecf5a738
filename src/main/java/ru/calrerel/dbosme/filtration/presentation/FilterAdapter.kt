/*
 * Shows filter elements in a RecyclerView, where every row is a period picker built from
 * ItemFilterPeriodBinding. Binding a row copies the element's state into the radio group, the hint
 * texts and the date labels. It then attaches listeners that write the user's choices straight
 * back into that same element object, so the list passed in holds the selection when the caller
 * reads it later. Confirming a date in either MaterialDatePicker stores its millis and formatted
 * text on the element and checks the hand-select radio button; through the group listener, that
 * sets the element type to HAND_SELECT. Pickers are shown on the FragmentManager given to the
 * constructor.
 */
package ru.calrerel.dbosme.filtration.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.DateValidatorPointBackward
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.databinding.ItemFilterPeriodBinding
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.custom.StartEndDatesValidator
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.exhaustive

internal class FilterAdapter(
    val listFilter: List<FilterElement>,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only DateFilterHolder rows are bound, and the item at this position is cast to
     * DateFilterElement, so every element that reaches a holder must be of that type or the cast
     * throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DateFilterHolder -> holder.bind(listFilter[position] as DateFilterElement)
            else -> Unit
        }
    }

    /**
     * viewType is ignored: every row gets a DateFilterHolder, whatever getItemViewType returns.
     * The layout is inflated without attaching to parent because RecyclerView attaches the row
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DateFilterHolder(
            ItemFilterPeriodBinding.inflate(
                inflater,
                parent,
                false
            ).root
        )
    }

    /**
     * The value comes from the element's filterElement.type and only groups recycled rows by that
     * value, since onCreateViewHolder builds the same holder for all of them.
     */
    override fun getItemViewType(position: Int): Int {
        return listFilter[position].filterElement.type
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }

    inner class DateFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemFilterPeriodBinding.bind(itemView)

        /**
         * Reverse of the mapping in initViews. Any id not listed maps to HAND_SELECT, including
         * radioButtonHandSelect and the -1 that RadioGroup reports when its check is cleared.
         */
        private fun getFilterTypeByViewId(@IdRes checkId: Int) = when (checkId) {
            ru.calrerel.dbosme.filtration.R.id.radioButtonAllTime -> FilterElementType.ALL_TIME
            ru.calrerel.dbosme.filtration.R.id.radioButtonToday -> FilterElementType.TODAY
            ru.calrerel.dbosme.filtration.R.id.radioButtonYesterday -> FilterElementType.YESTERDAY
            ru.calrerel.dbosme.filtration.R.id.radioButtonCurrentMonth -> FilterElementType.CURRENT_MONTH
            ru.calrerel.dbosme.filtration.R.id.radioButtonLastMonth -> FilterElementType.LAST_MONTH
            else -> FilterElementType.HAND_SELECT
        }

        private fun initViews(
            binding: ItemFilterPeriodBinding,
            element: DateFilterElement
        ) {
            binding.apply {
                // An empty stored string means no date has been picked yet, so the label falls
                // back to the filtration_select text.
                dateEnd.text =
                    if (element.handSelectEndDate.get() == "") dateEnd.context.getString(ru.calrerel.dbosme.filtration.R.string.filtration_select) else element.handSelectEndDate.get()
                dateStart.text =
                    if (element.handSelectStartDate.get() == "") dateEnd.context.getString(ru.calrerel.dbosme.filtration.R.string.filtration_select) else element.handSelectStartDate.get()
                textView40.text = element.mapAvailableDateFilter[FilterElementType.ALL_TIME]
                // GONE without an all-time hint, otherwise INVISIBLE
                textView40.visibility =
                    if (element.mapAvailableDateFilter[FilterElementType.ALL_TIME] == null) View.GONE else View.INVISIBLE
                todayHint.text = element.mapAvailableDateFilter[FilterElementType.TODAY]
                yesterdayHint.text = element.mapAvailableDateFilter[FilterElementType.YESTERDAY]
                currentMonthHint.text = element.mapAvailableDateFilter[FilterElementType.CURRENT_MONTH]
                lastMonthHint.text = element.mapAvailableDateFilter[FilterElementType.LAST_MONTH]
                // This check reaches no listener, because bind removes the listener before calling
                // initViews.
                radioGroup.check(
                    when (element.type) {
                        FilterElementType.ALL_TIME -> ru.calrerel.dbosme.filtration.R.id.radioButtonAllTime
                        FilterElementType.TODAY -> ru.calrerel.dbosme.filtration.R.id.radioButtonToday
                        FilterElementType.YESTERDAY -> ru.calrerel.dbosme.filtration.R.id.radioButtonYesterday
                        FilterElementType.CURRENT_MONTH -> ru.calrerel.dbosme.filtration.R.id.radioButtonCurrentMonth
                        FilterElementType.LAST_MONTH -> ru.calrerel.dbosme.filtration.R.id.radioButtonLastMonth
                        FilterElementType.HAND_SELECT -> ru.calrerel.dbosme.filtration.R.id.radioButtonHandSelect
                    }.exhaustive
                )
                // The all-time option is hidden whenever the map has no ALL_TIME hint, which
                // matches the GONE state of its hint text above.
                radioButtonAllTime.isVisible =
                    element.mapAvailableDateFilter[FilterElementType.ALL_TIME] != null
            }
        }

        fun bind(element: DateFilterElement) {
            // Removing the listener first matters for recycled holders: otherwise the
            // radioGroup.check in initViews would run the previous element's listener and
            // overwrite that element's type with this element's.
            binding.radioGroup.setOnCheckedChangeListener(null)
            initViews(binding, element)
            binding.apply {
                // From here on, every check change updates the bound element's type, including the
                // changes made by the date pickers' confirm handlers.
                radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    element.type = getFilterTypeByViewId(checkedId)
                }

                startLayout.setOnClickListener {
                    MaterialDatePicker.Builder.datePicker().apply {
                        setTitleText(R.string.framework_date_pick_title)
                        // The picker opens on the element's current start millis.
                        setSelection(element.dateStart.timeInMillis)
                        // Once an end date has been picked, its millis bound the start picker;
                        // before that, today is the bound.
                        setCalendarConstraints(
                            CalendarConstraints
                                .Builder()
                                .setValidator(
                                    DateValidatorPointBackward.before(if (element.dateEndIsChange) element.dateEnd.timeInMillis else MaterialDatePicker.todayInUtcMilliseconds())
                                )
                                .build()
                        )
                    }.build().apply {
                        // On confirm, the start flag is set so that later end pickers limit their
                        // range by this date. The text is stored on the element so that initViews
                        // shows it after a rebind, and checking hand select switches the element
                        // type through the group listener.
                        addOnPositiveButtonClickListener {
                            element.dateStartIsChange = true
                            element.dateStart.timeInMillis = it
                            val currentDate = DateUtil.formatDate(it)
                            element.handSelectStartDate.set(currentDate)
                            binding.dateStart.text = currentDate
                            binding.radioGroup.check(ru.calrerel.dbosme.filtration.R.id.radioButtonHandSelect)
                        }
                        // Shown with a null tag on the fragment manager passed to the adapter.
                        show(this@FilterAdapter.fragmentManager, null)
                    }
                }

                endLayout.setOnClickListener {
                    MaterialDatePicker.Builder.datePicker().apply {
                        setTitleText(R.string.framework_date_pick_title)
                        // The picker opens on the element's current end millis.
                        setSelection(element.dateEnd.timeInMillis)
                        setCalendarConstraints(
                            CalendarConstraints.Builder().apply {
                                // Until a start date is picked, the end picker allows dates up to now.
                                // After that, StartEndDatesValidator gets the picked start and
                                // today.
                                if (element.dateStartIsChange) {
                                    setValidator(
                                        StartEndDatesValidator(
                                            element.dateStart.timeInMillis,
                                            MaterialDatePicker.todayInUtcMilliseconds()
                                        )
                                    )
                                } else {
                                    setValidator(DateValidatorPointBackward.now())
                                }
                            }.build()
                        )
                    }.build().apply {
                        // Mirrors the start handler: setting dateEndIsChange makes later start
                        // pickers allow only days before this end date.
                        addOnPositiveButtonClickListener {
                            element.dateEndIsChange = true
                            element.dateEnd.timeInMillis = it
                            val currentDate = DateUtil.formatDate(it)
                            element.handSelectEndDate.set(currentDate)
                            binding.dateEnd.text = currentDate
                            binding.radioGroup.check(ru.calrerel.dbosme.filtration.R.id.radioButtonHandSelect)
                        }
                        show(this@FilterAdapter.fragmentManager, null)
                    }
                }
            }
        }
    }
}
