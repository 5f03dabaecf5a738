/*
 * Holds the full details of one conversion application, including its accounts, currencies,
 * amounts, price, status and dates.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import java.math.BigDecimal

interface InfoDetails {
    val accountFrom: String
    val accountTo: String
    val applId: String
    val applNum: String
    val buyCcy: String
    /**
     * Quantities and secPrice are BigDecimal here, whereas History.Conversion carries its
     * quantities as strings.
     */
    val buyQuoteQty: BigDecimal
    val createDate: String
    val orgName: String
    val secPrice: BigDecimal
    val sellCcy: String
    val sellQuoteQty: BigDecimal
    val status: OperationStatus
    val statusDate: String
}
