/*
 * Maps a domain currency to the presentation one by matching its code against the CurrencyCode
 * entries.
 */
@file:JvmName("CurrencyKt")

package ru.calrerel.dbosme.accountscreate.presentation.model

import ru.calrerel.dbosme.framework.base.CurrencyCode

/**
 * Returns null when no CurrencyCode has this code; the first match wins, and selected always
 * starts as false.
 */
fun ru.calrerel.dbosme.accountscreate.api.domain.model.Currency.toPresentation() = CurrencyCode.values().firstOrNull {
    it.code == this.code
}?.let {
    Currency(
        name = this.name,
        currencyCode = it,
        selected = false
    )
}
