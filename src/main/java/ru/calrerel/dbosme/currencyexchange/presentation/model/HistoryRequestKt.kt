/*
 * Copies a FilterRequest's dates and search string into HistoryRequest.Filter, leaving sorting
 * defaulted.
 */
@file:JvmName("HistoryRequestKt")

package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.core.data.model.FilterRequest

internal fun FilterRequest.mapToDomain() = HistoryRequest.Filter(
    startDate = startDate,
    endDate = endDate,
    searchString = searchString
)
