/*
 * Data class implementing the domain SubmitRequest contract; isLimitOrderForced defaults to null.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class SubmitRequest(
    override val orgId: Long,
    override val applId: String,
    override val isLimitOrderForced: Boolean? = null
): ru.calrerel.dbosme.currencyexchange.api.domain.model.SubmitRequest
