/*
 * Rejects only dates in the SingleDate.Partial state. Every other state passes this check, whether
 * or not the date is valid.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R

/**
 * Валидатор поля даты налогового документа.
 * Возвращает ошибку, если дата не введена полностью.
 */
internal class NotPartialTaxDocDateValidator(
    private val resourceProvider: ResourceProvider
) : ValidatorPayment<SingleDate> {

    /**
     * Looked up through the resource provider on every read.
     */
    override val message: String
        get() = resourceProvider.getString(R.string.payment_field_tax_document_date_partially_filled)

    override fun validate(value: SingleDate): Boolean = value !is SingleDate.Partial
}
