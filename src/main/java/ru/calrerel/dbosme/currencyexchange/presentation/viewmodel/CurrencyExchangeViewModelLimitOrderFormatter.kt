/*
 * Formats a BigDecimal as money text through DigitsUtil, rounding with RoundingMode.DOWN, so
 * digits past the kept precision are cut toward zero, never rounded up.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.jvm.functions.Function1

import ru.calrerel.dbosme.framework.utils.DigitsUtil

internal object CurrencyExchangeViewModelLimitOrderFormatter : Function1<BigDecimal, String> {

    override fun invoke(decimal: BigDecimal): String {
        return DigitsUtil.formatMoneyWithoutPennyZeroes(decimal, roundingMode = RoundingMode.DOWN)
    }

}
