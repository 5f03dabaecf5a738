/*
 * Holds one limit period's amount and its start and end dates as strings.
 */
package ru.calrerel.dbosme.credit.limit.presentation

class LimitPeriodUiModel(
    val limit: String,
    val startPeriodDate: String,
    val endPeriodDate: String,
)
