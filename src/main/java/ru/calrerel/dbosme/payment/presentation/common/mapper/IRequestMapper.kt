/*
 * Declares the single mapping contract that turns the payment screen's field list, document date,
 * edit-flow date and payment type parameters into a PaymentRequest.
 */
package ru.calrerel.dbosme.payment.presentation.common.mapper

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest

interface IRequestMapper {
    fun mapToRequestModel(
        fields: List<FieldPayment<*>>,
        documentDateMillis: Long,
        editFlowDocumentNewDate: String?,
        paymentType: Int,
        payDocumentType: String?,
        taxPmtType: String?,
        isEditFlow: Boolean,
    ): PaymentRequest
}
