/*
 * Fits the cancel into the base SMS-sign flow: the constructor passes null to initialize, preSign
 * asks the repository for an OTP and keeps its id, and sign sends that id with the typed code. So
 * sign relies on an earlier preSign; before one, otpId is empty. The organization id and the
 * user's fio are read from storage on each call, while the hash is fixed when the object is built.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel

import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.repository.IPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * Cancelling a sent payment by SMS code. The cancel's fields are hashed once; the hash goes to
 * presign and, as crc, to sign. A business error with an HTTP 5xx status shows the server-error
 * failure (an empty, non-null title).
 */
class PaymentCancelSmsViewModel(
    private val preSignData: PaymentCancelPreSignData,
    private val repository: IPaymentCancelSmsRepository,
    private val organizationData: OrganizationStorage,
    shaConverter: IShaConverter,
    private val analyticsSender: IAnalyticsSender,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * Fields are joined with a pipe in a fixed order, with nulls as empty text. toPlainString
     * writes a BigDecimal amount such as 1E+3 as 1000, so the hash does not depend on notation.
     */
    private val docHash = with(preSignData) {
        shaConverter.calculateSha3512FromString(
            listOf(documentId, amount?.toPlainString(), documentNum, currency, payerAccountNumber, payeeAccountNumber, paymentDesc)
                .joinToString("|") { it.orEmpty() }
        )
    }
    private var otpId: String = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        val result = repository.preSign(organizationData.organizationId, preSignData.documentId.orEmpty(), docHash)
        otpId = result.otpId.orEmpty()
        return result.phone.orEmpty()
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        repository.sign(
            orgId = organizationData.organizationId,
            crc = docHash,
            otpId = otpId,
            pwd = code,
            documentId = preSignData.documentId.orEmpty(),
            fio = organizationData.userInfo.fio
        )
        return SmsSignAction.ShowSignSuccess()
    }

    /**
     * Only a business error with a status from 500 to 599 maps to the failure. A 503 gives it; a
     * 400 business error, or any other error type, gives null.
     */
    override fun onSignError(error: Error): SmsSignAction.ShowError? =
        (error as? Error.BusinessError)?.takeIf { it.httpCode in 500..599 }?.let {
            SmsSignAction.ShowError.ShowSignFailure(title = emptyString())
        }
}
