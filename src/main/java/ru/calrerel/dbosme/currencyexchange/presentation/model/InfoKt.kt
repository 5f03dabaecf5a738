/*
 * Maps the domain operation record to the presentation Info model. It parses timestamps and
 * resolves currency names.
 */
@file:JvmName("InfoKt")

package ru.calrerel.dbosme.currencyexchange.presentation.model

import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Server timestamps have no zone, so they are read as Moscow local time.
 */
private val SERVER_ZONE_ID: ZoneId = ZoneId.of("Europe/Moscow")

/**
 * LocalDateTime.parse throws on malformed dates. Every field except message comes from details.
 */
fun ru.calrerel.dbosme.currencyexchange.api.domain.model.Info.toPresentation(): Info = with(details) {
    Info(
        applId = applId,
        createDate = LocalDateTime.parse(createDate).atZone(SERVER_ZONE_ID).toInstant().let(Date::from),
        status = status,
        statusDate = LocalDateTime.parse(statusDate).atZone(SERVER_ZONE_ID).toInstant().let(Date::from),
        accountFrom = accountFrom,
        accountTo = accountTo,
        orgName = orgName,
        secPrice = secPrice,
        sellQuoteQty = sellQuoteQty,
        // Unknown currency names map to null
        sellCcy = sellCcy?.let { CurrencyCode.fromName(it).getOrNull() },
        buyQuoteQty = buyQuoteQty,
        buyCcy = buyCcy?.let { CurrencyCode.fromName(it).getOrNull() },
        message = this@toPresentation.message
    )
}
