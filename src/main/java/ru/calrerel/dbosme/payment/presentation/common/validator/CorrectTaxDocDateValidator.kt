/*
 * Passes a date whenever its own isValid flag is set and reports a resource-backed message
 * otherwise.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R

/**
 * Валидатор поля даты налогового документа.
 * Возвращает ошибку, если дата невалидна.
 */
internal class CorrectTaxDocDateValidator(
    private val resourceProvider: ResourceProvider
) : ValidatorPayment<SingleDate> {

    /**
     * Fetched through the resource provider on every read rather than stored once.
     */
    override val message: String
        get() = resourceProvider.getString(R.string.payment_field_tax_document_date_incorrect)

    override fun validate(value: SingleDate): Boolean =
        value.isValid
}
