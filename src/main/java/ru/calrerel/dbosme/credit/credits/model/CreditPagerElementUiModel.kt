/*
 * Holds the already formatted text and flags shown by one credit page element.
 */
package ru.calrerel.dbosme.credit.credits.model

import ru.calrerel.dbosme.credit.common.presentation.BalanceType

class CreditPagerElementUiModel(
    val title: String,
    val contractNumber: String,
    val balance: String,
    val balanceType: BalanceType,
    val hasAppFlag: Boolean,
)
