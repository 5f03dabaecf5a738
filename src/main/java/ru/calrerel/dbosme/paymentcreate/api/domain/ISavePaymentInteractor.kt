/*
 * Declares a suspending save of a PaymentRequest that returns the SavePayRuDocResponse for it.
 */
package ru.calrerel.dbosme.paymentcreate.api.domain

import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.SavePayRuDocResponse

interface ISavePaymentInteractor {

    suspend fun savePayment(
        payment: PaymentRequest
    ): SavePayRuDocResponse
}
