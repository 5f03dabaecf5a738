/*
 * Presentation-side implementation of the domain quote request interface, carrying organisation,
 * account, currency and tenor fields as strings; the application id and both quantities may be
 * null.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

data class QuoteRequest(
    override val orgId: Long,
    override val orgName: String,
    override val orgInn: String,
    override val fio: String,
    override val applId: String?,
    override val accountFrom: String,
    override val accountTo: String,
    override val buyCcy: String,
    override val sellCcy: String,
    override val tenor: String,
    override val buyQuoteQty: String?,
    override val sellQuoteQty: String?
) : ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest
