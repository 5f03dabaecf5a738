/*
 * Maps domain quotes to presentation models, taking the buy and sell currency codes from the
 * caller. The quote mapper hands them on to the info mapper, and a null info stays null.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.framework.base.CurrencyCode

fun ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote.Info.toPresentation(
    currencyBuy: CurrencyCode,
    currencySell: CurrencyCode
) = QuoteInfo(
    secPrice = secPrice,
    buyQuoteQty = buyQuoteQty,
    buyQuoteCurrency = currencyBuy,
    sellQuoteQty = sellQuoteQty,
    sellQuoteCurrency = currencySell,
    lifeTime = lifeTime
)

fun ru.calrerel.dbosme.currencyexchange.api.domain.model.Quote.toPresentation(
    currencyBuy: CurrencyCode,
    currencySell: CurrencyCode
) = Quote(
    message = message,
    isLimitOrderForcingAvailable = isLimitOrderForcingAvailable,
    info = info?.toPresentation(currencyBuy, currencySell)
)
