/*
 * Turns a deposit account or an available account into the three display values that
 * DepositAccountCell reads: a currency icon resource, a label, and an amount followed by the
 * currency symbol. All three are computed once at construction and are never updated.
 */
package ru.calrerel.dbosme.deposit.common.presentation

import java.math.BigDecimal

import ru.calrerel.dbosme.deposit.api.domain.AvailableAccount
import ru.calrerel.dbosme.deposit.api.domain.DepositAccount
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.getDrawable
import ru.calrerel.dbosme.framework.utils.DigitsUtil

class DepositAccountUiModel(val accountNumber: String, val accountType: String, val accountAmount: BigDecimal, val currencyCode: CurrencyCode) {

    /**
     * Both secondary constructors copy the same four fields, so a cell looks identical whichever
     * account kind it came from.
     */
    constructor(account: DepositAccount) : this(account.accountNumber, account.typeTitle, account.amount, account.cur)
    constructor(account: AvailableAccount) : this(account.accountNumber, account.typeTitle, account.amount, account.cur)

    val currencySymbolRes: Int = currencyCode.getDrawable()

    val formattedLabel: String = accountType + " " + DigitsUtil.formatAndCutAccountNumber(accountNumber)

    val formattedAmount: String =
            DigitsUtil.formatMoney(accountAmount) + " " + currencyCode.symbol

}
