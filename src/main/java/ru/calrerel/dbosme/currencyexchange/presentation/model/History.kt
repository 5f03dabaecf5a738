/*
 * Holds one page of conversion history with its paging markers and count.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class History(
    val conversionList: List<ConversionListItem> = listOf(),
    val pageNum: Int = 0,
    val lastPage: Boolean = false,
    val lastDoc: String? = null,
    val count: Int = 0
)
