/*
 * Intent extra keys for passing the analytics source and the list type.
 */
package ru.calrerel.dbosme.filtration.api

object FilterSource {
    const val INTENT_EXTRA_ANALYTICS_SOURCE = "analytics_filter_source"
    const val INTENT_EXTRA_LIST_TYPE = "list_type_of_filter_fragment"
}
