/*
 * Supplies the payment cancellation flow with its pre-sign, sign and result responses. Each one is
 * parsed by a fresh Gson instance from a fixed JSON constant in the mocks model package. The
 * methods share no state, so they can be called in any order, and every call returns a new object.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.mocks.model.paymentCancelPreSignResponse
import ru.calrerel.dbosme.mocks.model.paymentCancelResultResponse
import ru.calrerel.dbosme.mocks.model.paymentCancelSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelResultResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelSignResponse

internal object PaymentCancelMocks {

    fun getPreSignPaymentCancel(): PaymentCancelPreSignResponse {
        return Gson().fromJson(paymentCancelPreSignResponse, PaymentCancelPreSignResponse::class.java)
    }

    fun getResultPaymentCancel(): PaymentCancelResultResponse {
        return Gson().fromJson(paymentCancelResultResponse, PaymentCancelResultResponse::class.java)
    }

    fun getSignPaymentCancel(): PaymentCancelSignResponse {
        return Gson().fromJson(paymentCancelSignResponse, PaymentCancelSignResponse::class.java)
    }

}
