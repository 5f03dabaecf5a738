/*
 * Display switches for the payment list screen. Every property has a default, so Default matches a
 * config built with no arguments, and copy can change a single field.
 */
package ru.calrerel.dbosme.framework.compose.components

import ru.calrerel.dbosme.framework.R

data class PaymentsListScreenConfig(
    val emptyTitleResId: Int = R.string.framework_payments_empty_title,
    val showItemsGrouping: Boolean = true,
    val showTitle: Boolean = true,
    val withFilter: Boolean = true,
    val filterFieldConfig: FilterFieldConfig = FilterFieldConfig.Default,
    val withSearch: Boolean = true,
    val searchFieldConfig: SearchFieldConfig = SearchFieldConfig.Default
) {

    companion object {
        val Default = PaymentsListScreenConfig()
    }

}
