/*
 * Quote response whose message, forcing flag and details may each be null.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class Quote(
    val message: String?,
    val isLimitOrderForcingAvailable: Boolean?,
    val info: QuoteInfo?
)
