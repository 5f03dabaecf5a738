/*
 * Maps a database account entity to the presentation Account, stripping formatting from the stored
 * amount before turning it into a BigDecimal and resolving the currency code.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil

fun AccountEntity.toPresentation() = Account(
    typeTitle,
    number,
    DigitsUtil.deleteFormat(amount).toBigDecimal(),
    CurrencyUtils.findCurrency(currency),
    hasRestrictions
)
