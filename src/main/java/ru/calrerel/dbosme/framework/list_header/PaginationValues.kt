/*
 * Mutable paging state: loading and last-page flags, a page starting at 0, and the last document.
 */
package ru.calrerel.dbosme.framework.list_header

data class PaginationValues(
    var loading: Boolean = false,
    var isLastPage: Boolean = false,
    var loadingPage: Int = 0,
    var lastDoc: String? = null,
)
