/*
 * Mutable paging state: flags, a nullable page number, and the last document and dates.
 */
package ru.calrerel.dbosme.framework.list_header

data class NewsPaginationValues(
    var loading: Boolean = false,
    var isLastPage: Boolean = false,
    var loadingPage: Int? = null,
    var lastDoc: String? = null,
    var lastStartDate: String? = null,
    var lastEndDate: String? = null,
)
