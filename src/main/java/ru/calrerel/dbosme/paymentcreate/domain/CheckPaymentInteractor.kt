/*
 * Validates a payment draft against the back end through PaymentApi and turns its answers into
 * exceptions. Document checks go through getCommissionResult, where a feature toggle picks the
 * endpoint. In the methods that check results, a nonzero errorCode becomes a
 * BusinessDataException, and field errors in docresult are mapped by errorMapper into one
 * PaymentValidationException. checkPaymentAndLimit also runs the daily limit check, and when
 * allowAmount is false it adds a DETAILS_AMOUNT error that quotes the remaining limit. checkGisGmp
 * and checkPayLimit only forward their requests and return the answer.
 */
package ru.calrerel.dbosme.paymentcreate.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.data.PaymentApi
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.GisGmpRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.CheckPayLimitResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.DocValidationResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.PayLimitResult
import ru.calrerel.dbosme.paymentcreate.api.data.response.ResultPaymentControlResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.ValidationResponse
import ru.calrerel.dbosme.paymentcreate.api.domain.ICheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpRequestModel
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpResult
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentField
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationError
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.IValidationErrorMapper

class CheckPaymentInteractor(
    val api: PaymentApi,
    val errorMapper: IValidationErrorMapper,
    private val featureToggleManager: IFeatureToggleManager,
) : ICheckPaymentInteractor {
    /**
     * Never returns normally and always throws. The exception holds the mapped document errors
     * and, when allowAmount is false, a trailing DETAILS_AMOUNT error that carries the available
     * balance.
     */
    private fun addLimitErrorIfNeed(
        payLimitResult: PayLimitResult,
        resultCheckPayErrorList: List<ValidationResponse>,
    ): DocValidationResponse {
        if (payLimitResult.allowAmount) {
            val list = resultCheckPayErrorList.map { errorMapper.mapError(it) }
            throw PaymentValidationException(list = list)
        } else {
            val list = mutableListOf<PaymentValidationError>()
            list.addAll((resultCheckPayErrorList.map { errorMapper.mapError(it) }))
            list.add(PaymentValidationError(PaymentField.DETAILS_AMOUNT, availableBalance(payLimitResult)))
            throw PaymentValidationException(list = list)
        }
    }

    /**
     * Remaining daily limit is maxperday minus accepted, floored at zero and combined with the
     * ruble code; for example, 100000 minus 120000 gives -20000, which is shown as 0.
     */
    private fun availableBalance(payLimitResult: PayLimitResult): String {
        val available = payLimitResult.maxperday.minus(payLimitResult.accepted)
        val value = CurrencyUtils.combineWithCurrency(
            CurrencyCode.RUBLE.code,
            if (available <= BigDecimal(0)) BigDecimal(0) else available,
        )
        return value
    }

    private suspend fun getCommissionResult(model: PaymentRequest): ResultPaymentControlResponse {
        // documentId is cleared and a null payee bank account becomes an empty string before the check
        // request.
        val request = model.copy(documentId = null, payeeBankAccount = model.payeeBankAccount ?: emptyString())
        // The toggle only chooses the endpoint; both endpoints get the same prepared request and
        // return a ResultPaymentControlResponse.
        return if (featureToggleManager.isFeatureEnabled("android_payment_dividends")) {
            api.checkPayRuDocAsync(request = request)
        } else {
            api.checkPayRuDocAsyncLegacy(request = request)
        }
    }

    override suspend fun checkGisGmp(model: GisGmpRequestModel): GisGmpResult {
        // Arguments are positional, so their order has to match the GisGmpRequest constructor
        // parameters.
        val request =
            GisGmpRequest(
                model.orgId,
                model.uip,
                model.payeeINN,
                model.payeeKPP,
                model.payeeBankBIC,
                model.payeeAccountNumber,
                model.bcc,
                model.oktmo,
                model.pmtBasisCode,
                model.taxPeriod,
                model.taxDocNum,
                model.taxDocDt
            )
        val result = api.checkGisGmp(request = request)
        // Only uipResult is passed on, and the rest of the response is dropped.
        return result.uipResult
    }

    override suspend fun checkPayLimit(model: CheckPayLimitRequest): CheckPayLimitResponse {
        // Returned as is: errorCode and allowAmount are not checked here, unlike in
        // checkPaymentAndLimit.
        return api.checkPayLimitAsync(request = model)
    }

    override suspend fun checkPayment(model: PaymentRequest): DocValidationResponse {
        val responseResidual = getCommissionResult(model)
        // Code 0 means the check ran; any other code is raised as a BusinessDataException with the
        // response's code and message.
        return when (responseResidual.errorCode) {
            0 -> {
                // Field errors reported with code 0 still fail the check, and all of them are
                // mapped into one exception.
                if (responseResidual.docresult.list.isNotEmpty())
                    throw PaymentValidationException(responseResidual.docresult.list.map { errorMapper.mapError(it) })
                responseResidual.docresult
            }
            else -> throw BusinessDataException(code = responseResidual.errorCode!!, message = responseResidual.errorMessage!!)
        }
    }

    override suspend fun checkPaymentAndLimit(
        modelCheckPay: PaymentRequest,
        modelCheckLimit: CheckPayLimitRequest,
    ): DocValidationResponse {
        val responseCheckPay = getCommissionResult(modelCheckPay)
        // Runs after the payment check and is sent even when that check will fail, because the
        // error codes are looked at only afterwards.
        val responseCheckLimit = api.checkPayLimitAsync(request = modelCheckLimit)
        // The payment check's error code is looked at first, so its BusinessDataException wins
        // over a failed limit check.
        return when (responseCheckPay.errorCode) {
            0 -> {
                when (responseCheckLimit.errorCode) {
                    0 ->
                        if (responseCheckPay.docresult.list.isNotEmpty())
                            // Both checks returned 0 but the document has errors, so this call
                            // always throws and adds the limit error if allowAmount is false.
                            addLimitErrorIfNeed(responseCheckLimit.payLimitResult, responseCheckPay.docresult.list)
                        else if (!responseCheckLimit.payLimitResult.allowAmount)
                            throw PaymentValidationException(
                                list =
                                    listOf(
                                        PaymentValidationError(
                                            PaymentField.DETAILS_AMOUNT,
                                            availableBalance(responseCheckLimit.payLimitResult),
                                        ),
                                    ),
                            )
                        else
                            responseCheckPay.docresult
                    else -> throw BusinessDataException(code = responseCheckLimit.errorCode!!, message = responseCheckLimit.errorMessage!!)
                }
            }
            else -> throw BusinessDataException(code = responseCheckPay.errorCode!!, message = responseCheckPay.errorMessage!!)
        }
    }
}
