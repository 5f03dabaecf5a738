/*
 * Models a quote response. It carries an applId and a message, plus optional pricing Info and an
 * optional flag for whether limit order forcing is available.
 */
package ru.calrerel.dbosme.currencyexchange.api.domain.model

import java.math.BigDecimal

interface Quote {
    val applId: String
    val info: Info?
    val message: String
    val isLimitOrderForcingAvailable: Boolean?

    interface Info {
        val buyQuoteQty: BigDecimal
        val lifeTime: Int
        val secPrice: BigDecimal
        val sellQuoteQty: BigDecimal
    }
}
