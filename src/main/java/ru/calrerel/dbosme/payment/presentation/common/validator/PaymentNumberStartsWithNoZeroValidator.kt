package ru.calrerel.dbosme.payment.presentation.common.validator

/**
 * Валидатор номера платежа. Возвращает ошибку,
 * если номер платежа начинается с нуля
 */
class PaymentNumberStartsWithNoZeroValidator(
    override val message: String
) : ValidatorPayment<String> {

    /**
     * An empty string passes. Only a leading '0' character fails.
     */
    override fun validate(value: String) = !value.startsWith('0')
}
