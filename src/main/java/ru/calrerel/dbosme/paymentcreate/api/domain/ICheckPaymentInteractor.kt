/*
 * Declares the suspending payment checks. One call takes both a PaymentRequest and a
 * CheckPayLimitRequest, and separate calls check each one alone. checkGisGmp returns a
 * GisGmpResult, which holds a UIP and its discrepancies.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain

import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.CheckPayLimitResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.DocValidationResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpRequestModel
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpResult

interface ICheckPaymentInteractor {

    suspend fun checkPaymentAndLimit(
        modelCheckPay: PaymentRequest,
        modelCheckLimit: CheckPayLimitRequest
    ): DocValidationResponse

    suspend fun checkPayment(
        model: PaymentRequest
    ): DocValidationResponse

    suspend fun checkPayLimit(
        model: CheckPayLimitRequest
    ): CheckPayLimitResponse

    suspend fun checkGisGmp(
        model: GisGmpRequestModel
    ): GisGmpResult
}
