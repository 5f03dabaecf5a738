/*
 * Runs the refund through the base SMS-sign flow: the constructor passes null to initialize,
 * preSign keeps the returned OTP id and returns the phone, and sign sends that id with the code.
 * So sign needs an earlier preSign. preSign also sends the user's fio; sign sends only the ids,
 * the hash and the code.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.repository.ISbpPaymentCancelSmsRepository
import ru.calrerel.dbosme.smsconfirm.base.SmsSignAction
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel

/**
 * An SBP payment refund confirmed by SMS code. The refund is keyed by merchantId and id; their
 * hash goes to presign and, as crc, to sign.
 */
class SbpPaymentCancelSmsViewModel(
    private val presignData: SbpPaymentCancelPreSignData,
    private val repository: ISbpPaymentCancelSmsRepository,
    private val organizationStorage: OrganizationStorage,
    shaConverter: IShaConverter,
    resourceProvider: ResourceProvider
) : SmsSignViewModel(resourceProvider = resourceProvider) {

    /**
     * The organization id leads the hashed list, so the hash differs per organization. A null part
     * becomes empty text: org 7, no merchantId and id 42 give the input 7||42.
     */
    private val docHash = shaConverter.calculateSha3512FromString(
        listOf(organizationStorage.organizationId, presignData.merchantId, presignData.id).joinToString("|") { it.orEmpty() }
    )
    /**
     * Stays empty until preSign succeeds; a repeated preSign replaces it.
     */
    private var otpId: String = emptyString()

    init {
        initialize(null)
    }

    override suspend fun preSign(): String {
        val result = repository.preSign(
            orgId = organizationStorage.organizationId,
            docHash = docHash,
            merchantId = presignData.merchantId.orEmpty(),
            id = presignData.id.orEmpty(),
            fio = organizationStorage.userInfo.fio
        )
        otpId = result.otpId.orEmpty()
        return result.phone.orEmpty()
    }

    override suspend fun sign(code: String): SmsSignAction.ShowSignSuccess {
        repository.sign(
            orgId = organizationStorage.organizationId,
            crc = docHash,
            otpId = otpId,
            pwd = code,
            merchantId = presignData.merchantId.orEmpty(),
            id = presignData.id.orEmpty()
        )
        return SmsSignAction.ShowSignSuccess()
    }
}
