/*
 * View model that builds the filter screen's element list from the stored preference and passes
 * conversion and saving to FilterRepository. Its state never changes. getFilterAsList must run
 * before resetFilter, because resetting works on the list it stores. Validation errors from the
 * repository pass through as FilterNotValidException.
 */
package ru.calrerel.dbosme.filtration.presentation

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.FilterNotValidException
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.api.FilterPreference
import ru.calrerel.dbosme.filtration.api.FilterRepository

internal class StatementPeriodViewModel(
    val repository: FilterRepository
) : BaseStateViewModel<StatementPeriodViewModel.StatementPeriodViewState, BaseAction>(
    StatementPeriodViewState
) {
    object StatementPeriodViewState : BaseViewState

    private lateinit var listGlobal: ArrayList<FilterElement>

    /**
     * Every action maps to the same single state object.
     */
    override fun onUpdateState(viewAction: BaseAction): StatementPeriodViewState = StatementPeriodViewState

    /**
     * Only DateFilterElement instances are reset. Other element types are left unchanged.
     */
    private fun resetHandDateFilter(it: FilterElement) {
        when (it) {
            is DateFilterElement -> {
                it.reset()
            }
            else -> {
            }
        }
    }

    fun getFilterAsList(): ArrayList<FilterElement> {
        val dateFilter: FilterPreference = repository.getFilterPreference()

        val list: ArrayList<FilterElement> = arrayListOf()
        // Exactly one date element is built. If the preference has no date, the non-null assertion
        // throws.
        list.add(
            DateFilterElement(
                Pair(dateFilter.date!!.state, dateFilter.date!!.type),
                dateFilter.date!!.mapAvailableDateFilter,
                dateFilter.date!!.handSelectStartDate,
                dateFilter.date!!.handSelectEndDate
            )
        )
        // The same list instance is kept, so a later resetFilter changes the elements the caller
        // already holds.
        listGlobal = list

        return list
    }

    @Throws(FilterNotValidException::class)
    fun getSelectedFilter(filterList: List<FilterElement>): FilterRequest? =
        repository.getRequestFilter(filterList)

    fun resetFilter() {
        // This throws UninitializedPropertyAccessException if getFilterAsList has not been called
        // yet.
        listGlobal.forEach {
            // Element types not listed here are skipped.
            when (it.filterElement) {
                FilterElementType.ALL_TIME,
                FilterElementType.TODAY,
                FilterElementType.YESTERDAY,
                FilterElementType.CURRENT_MONTH,
                FilterElementType.LAST_MONTH,
                FilterElementType.HAND_SELECT -> {
                    resetHandDateFilter(it)
                }
                else -> {
                }
            }
        }
    }

    @Throws(FilterNotValidException::class)
    fun saveFilter(list: List<FilterElement>) {
        // Any FilterNotValidException from the repository propagates to the caller.
        repository.saveFilter(list)
    }
}
