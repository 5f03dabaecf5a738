/*
 * Identifies the application to submit, with an optional limit order forcing flag.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface SubmitRequest {
    val applId: String
    val orgId: Long
    val isLimitOrderForced: Boolean?
}
