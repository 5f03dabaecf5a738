package ru.calrerel.dbosme.payment.presentation.common.validator

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R

/**
 * Валидатор суммы платежа.
 * Возвращает ошибку, если сумма платежа меньше 0.01.
 */
internal class MinAcceptableAmountValidator(
    override val message: String
) : ValidatorPayment<String> {

    /**
     * Blank input passes. Non-blank text whose deleteFormat result is not a plain number does not
     * pass.
     */
    override fun validate(value: String): Boolean =
        value.isBlank() ||
            (DigitsUtil.deleteFormat(value).toBigDecimalOrNull()?.let { it >= MIN_ACCEPTABLE_AMOUNT } ?: false)

    companion object {

        private val MIN_ACCEPTABLE_AMOUNT: BigDecimal = BigDecimal("0.01")

        /**
         * A null code, or a null fromCode result, leaves the currency symbol empty.
         */
        fun getMessage(currencyCode: String?, resourceProvider: ResourceProvider) =
            resourceProvider.getString(
                R.string.payment_minimum_amount,
                DigitsUtil.formatMoneyWithoutPennyZeroes(MIN_ACCEPTABLE_AMOUNT),
                currencyCode?.let { code -> CurrencyCode.fromCode(code) }?.symbol ?: emptyString()
            )
    }
}
