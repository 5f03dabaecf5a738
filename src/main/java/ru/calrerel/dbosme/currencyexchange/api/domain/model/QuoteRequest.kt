/*
 * Models the input for a quote. It covers accounts, currencies, organisation fields, fio and
 * tenor, and applId and both quantities are nullable.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

interface QuoteRequest {
    val accountFrom: String
    val accountTo: String
    val applId: String?
    val buyCcy: String
    val buyQuoteQty: String?
    val fio: String
    val orgId: Long
    val orgInn: String
    val orgName: String
    val sellCcy: String
    val sellQuoteQty: String?
    val tenor: String
}
