/*
 * Saves a payment document through the payment API and remembers the document id the server
 * returns. The id lives in the mutable documentId field, which the constructor seeds. After a
 * successful call, later savePayment calls on the same instance stamp the request with that id.
 * Each call attaches a fresh antifraud tid and picks the legacy or new save endpoint by the
 * "android_payment_dividends" toggle.
 */
package ru.calrerel.dbosme.paymentcreate.domain

import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.SavePayRuDocResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor

open class SavePaymentInteractor(
    private val api: PaymentApi,
    private var documentId: String?,
    private val antifraud: IAntifraudContainer,
    private val featureToggleManager: IFeatureToggleManager,
) :
    ISavePaymentInteractor {

    override suspend fun savePayment(payment: PaymentRequest): SavePayRuDocResponse {
        // A null or empty stored id leaves alone whatever documentId the request already carries.
        if (!documentId.isNullOrEmpty()) {
            payment.documentId = documentId
        }
        val response: SavePayRuDocResponse = if (!featureToggleManager.isFeatureEnabled("android_payment_dividends")) {
            api.savePayRuDocAsyncLegacy(
                request = payment
                    .copy(tid = antifraud.getTid())
                    .copy(payeeBankAccount = payment.payeeBankAccount ?: emptyString())
            )
        } else {
            api.savePayRuDocAsync(
                request = payment
                    .copy(tid = antifraud.getTid())
                    .copy(payeeBankAccount = payment.payeeBankAccount ?: emptyString())
            )
        }
        if (response.errorCode == 0) {
            // The id is stored only on success, so a failed save keeps the previous id for the
            // next attempt.
            documentId = response.statusResult.documentId
            return response
        } else {
            throw BusinessDataException(response.errorCode!!, response.errorMessage!!)
        }
    }
}
