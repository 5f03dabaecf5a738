/*
 * Maps a stored account entity to Account. It appends a space to the type title, removes
 * formatting from the amount before BigDecimal parses it, and resolves the currency.
 */
@file:JvmName("AccountKt")

package ru.calrerel.dbosme.swift.presentation.model

import java.math.BigDecimal
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil

fun AccountEntity.toPresentation(): Account {
    return Account(
        typeTitle + " ",
        this.number,
        BigDecimal(DigitsUtil.deleteFormat(this.amount)),
        CurrencyUtils.findCurrency(this.currency),
        hasRestrictions
    )
}
