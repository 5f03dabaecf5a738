package ru.calrerel.dbosme.payment.presentation.common.validator

/**
 * Валидатор номера налогового документа.
 * Возвращает ошибку, если номер налогового документа равен "000000000000000".
 */
class TaxDocNumberUnacceptableValueValidator(
    override val message: String
) : ValidatorPayment<String> {

    /**
     * This is an exact match only, so fourteen or sixteen zeros pass.
     */
    override fun validate(value: String): Boolean =
        value != UNACCEPTABLE_VALUE

    companion object {

        private val UNACCEPTABLE_VALUE = "0".repeat(15)
    }
}
