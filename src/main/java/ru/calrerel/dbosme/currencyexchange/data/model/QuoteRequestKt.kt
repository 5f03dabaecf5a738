/*
 * Converts any domain QuoteRequest into the data-layer QuoteRequest by copying all twelve
 * properties, so serialization always uses the annotated keys whatever the source implementation.
 */
package ru.calrerel.dbosme.currencyexchange.data.model

import ru.calrerel.dbosme.currencyexchange.api.domain.model.QuoteRequest as ApiQuoteRequest

fun ApiQuoteRequest.toData() =
    QuoteRequest(
        orgId = orgId,
        orgName = orgName,
        orgInn = orgInn,
        fio = fio,
        applId = applId,
        accountFrom = accountFrom,
        accountTo = accountTo,
        buyCcy = buyCcy,
        sellCcy = sellCcy,
        tenor = tenor,
        buyQuoteQty = buyQuoteQty,
        sellQuoteQty = sellQuoteQty
    )
