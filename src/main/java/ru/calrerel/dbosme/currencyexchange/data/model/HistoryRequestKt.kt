/*
 * Converts a domain HistoryRequest into its Gson request model, turning each enum into its value
 * field.
 */
@file:JvmName("HistoryRequestKt")

package ru.calrerel.dbosme.currencyexchange.data.model

fun ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest.toData() = HistoryRequest(
    orgId = orgId,
    filter = filter?.toData(),
    statuses = operationStatuses.map { it.value },
    page = page,
    limit = limit,
    lastDoc = lastDoc
)

/**
 * Called only for a non-null filter; sortType and operationType are flattened to their value
 * fields.
 */
private fun ru.calrerel.dbosme.currencyexchange.api.domain.model.HistoryRequest.Filter.toData() = Filter(
    startDate = startDate,
    endDate = endDate,
    searchString = searchString,
    sort = sortType.value,
    operType = operationType.value
)
