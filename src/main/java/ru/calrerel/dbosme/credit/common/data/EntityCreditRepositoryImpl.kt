/*
 * Implements the credit repository by forwarding each call to CreditApi. Every call passes the
 * fixed client system id, and most also pass the organization id, read from OrganizationStorage at
 * call time. Signing takes two steps: preSignCredit and preSignTranche store an OTP id and crc in
 * companion-object fields, and signCredit and saveTranche later read those fields back into their
 * sign requests. A pre-sign must therefore run before its matching sign call. getCreditList picks
 * one of two endpoints through a feature toggle and drops inquiries whose product is unknown.
 */
package ru.calrerel.dbosme.credit.common.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.api.domain.model.CreditBanner
import ru.calrerel.dbosme.credit.api.domain.model.IOffersInfo
import ru.calrerel.dbosme.credit.common.data.model.CreditListApiModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfo
import ru.calrerel.dbosme.credit.common.domain.EntityCreditRepository
import ru.calrerel.dbosme.credit.common.domain.model.ContractDetails
import ru.calrerel.dbosme.credit.common.domain.model.CreditList
import ru.calrerel.dbosme.credit.common.domain.model.LimitPeriodList
import ru.calrerel.dbosme.credit.common.domain.model.PaymentList
import ru.calrerel.dbosme.credit.inquiry_cancel.data.CancelInquiryRequest
import ru.calrerel.dbosme.credit.inquiry_cancel.domain.CancelReason
import ru.calrerel.dbosme.credit.inquiry_sign.contract.domain.CreditAgreement
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignRequest
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditSignRequest
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryHideRequest
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTranchePreSignRequest
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTrancheSignRequest
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

class EntityCreditRepositoryImpl(
    private val api: CreditApi,
    private val organizationStorage: OrganizationStorage,
    private val featureToggleManager: IFeatureToggleManager,
    private val versionProvider: VersionProvider
) : EntityCreditRepository {
    
    /**
     * These fields live in the companion object, so all instances of the repository share them and
     * they outlive any single instance. A sign call made on a fresh instance still sees the values
     * from the last pre-sign made through another instance. Until a pre-sign runs, the fields hold
     * their emptyString() start value.
     */
    companion object {
        
        private var lastCreditPresSignCrc = emptyString()
        private var lastCreditPreSignOtpId = emptyString()
        
        private var lastTranchePreSignCrc = emptyString()
        private var lastTranchePreSignOtpId = emptyString()

        /**
         * Sent as the first argument of every CreditApi call in this class.
         */
        private const val CLIENT_SYSTEM_ID = "dbosme"
        
    }
    
    override suspend fun cancelInquiry(inquiryId: String, cancelCode: String?, cancelDescription: String?) {
        val inquiryCancelRequest = CancelInquiryRequest(
            organizationStorage.organizationId,
            inquiryId,
            cancelCode,
            cancelDescription
        )
        // Organization id and inquiry id are read back from the request object, so the path
        // arguments always match the body.
        api.cancelInquiry(CLIENT_SYSTEM_ID, inquiryCancelRequest.organizationId, inquiryCancelRequest.inquiryId, inquiryCancelRequest)
    }
    
    override suspend fun getAgreementInfo(inquiryId: String): CreditAgreement {
        return api.getInquiryAgreementInfo(CLIENT_SYSTEM_ID, organizationStorage.organizationId, inquiryId)
    }
    
    override suspend fun getContractDetails(contractId: String): ContractDetails {
        // The `!!` throws a NullPointerException when the response carries no contractDetails.
        return api.getContractDetailsNew(CLIENT_SYSTEM_ID, organizationStorage.organizationId, contractId).contractDetails!!
    }
    
    override suspend fun getCreditBanner(): CreditBanner {
        // Only the banner field of the response is returned; the app version comes from
        // VersionProvider on each call.
        return api.getCreditBanner(CLIENT_SYSTEM_ID, organizationStorage.organizationId, versionProvider.getAppVersion(true)).banner
    }
    
    override suspend fun getCreditList(): CreditList {
        // With the toggle enabled the call goes to getCreditList, otherwise to getCreditListNew.
        // Both ask for mainContract = true and status "active".
        val creditListResponse = when (featureToggleManager.isFeatureEnabled("android_personal_offers_v1_3")) {
            true -> api.getCreditList(CLIENT_SYSTEM_ID, organizationStorage.organizationId, mainContract = true, status = "active")
            else -> api.getCreditListNew(CLIENT_SYSTEM_ID, organizationStorage.organizationId, mainContract = true, status = "active")
        }
        // removing enum values which are not supported in current version
        val inquiryList = creditListResponse.inquiryList?.filterNot { it.product is OfferProduct.Unknown }
        // Only inquiryList is filtered; creditList passes through unchanged. A null inquiryList
        // stays null, because the safe call skips filterNot.
        return CreditListApiModel(
            creditList = creditListResponse.creditList,
            inquiryList = inquiryList
        )
    }
    
    override suspend fun getInquiryCancelReasons(): List<CancelReason> {
        return api.getInquiryCancelReasons(CLIENT_SYSTEM_ID).cancelReasons
    }
    
    override suspend fun getLimitPeriodList(contractId: String): LimitPeriodList {
        return api.getLimitPeriodList(CLIENT_SYSTEM_ID, organizationStorage.organizationId, contractId)
    }
    
    override suspend fun getOfferInfo(offerId: String, productId: String): OfferInfo {
        // The `!!` throws a NullPointerException when the response has no offer.
        return api.getOfferInfo(CLIENT_SYSTEM_ID, organizationStorage.organizationId, offerId, productId).offer!!
    }
    
    override suspend fun getOffersInfo(offerId: String, requestSum: String?): IOffersInfo {
        return api.getOffersInfo(CLIENT_SYSTEM_ID, organizationStorage.organizationId, offerId, requestSum)
    }
    
    override suspend fun getPaymentList(contractId: String): PaymentList {
        return api.getPaymentList(CLIENT_SYSTEM_ID, organizationStorage.organizationId, contractId)
    }
    
    override suspend fun hideCreditBanner() {
        api.hideCreditBanner(CLIENT_SYSTEM_ID, organizationStorage.organizationId)
    }
    
    override suspend fun hideInquiry(inquiryId: String) {
        api.hideInquiry(CLIENT_SYSTEM_ID, InquiryHideRequest(organizationStorage.organizationId, inquiryId))
    }
    
    /**
     * Returns the phone from the response and keeps its otpId and crc for the next signCredit
     * call.
     */
    override suspend fun preSignCredit(inquiryId: String?, agreementId: String?, hash: String?): String {
        val creditPresSignRequest = CreditPreSignRequest(
            agreementId,
            hash,
            organizationStorage.organizationId
        )
        val preSignCreditResponse = api.preSignCredit(CLIENT_SYSTEM_ID, creditPresSignRequest)
        
        // These fields are written only after the API call returns. If the call throws, the values
        // from the previous pre-sign remain in place.
        lastCreditPreSignOtpId = preSignCreditResponse.preSignRequest.otpId
        lastCreditPresSignCrc = preSignCreditResponse.preSignRequest.crc
        
        return preSignCreditResponse.preSignRequest.phone
    }
    
    override suspend fun preSignTranche(hash: String, crc: String): String {
        val trancheRequest = VklTranchePreSignRequest(
            organizationStorage.organizationId,
            hash
        )
        val trancheResponse = api.preSignTranche(CLIENT_SYSTEM_ID, trancheRequest)
        
        lastTranchePreSignOtpId = trancheResponse.preSignRequest.otpId
        // Unlike the credit flow, the crc stored here comes from the caller, not from the server;
        // only the otpId comes from the response.
        lastTranchePreSignCrc = crc
        
        return trancheResponse.preSignRequest.phone
    }
    
    override suspend fun saveInquiry(request: InquirySaveRequest) {
        api.saveInquiry(CLIENT_SYSTEM_ID, request)
    }
    
    override suspend fun saveTranche(
        contractId: String,
        contractIbsoId: String,
        contractNum: String,
        term: Int,
        amount: Long,
        pwd: String
    ) {
        // Takes the crc and otpId saved by the most recent preSignTranche, on any instance. Note
        // the argument order here, crc before otpId, which is the reverse of CreditSignRequest;
        // keep each position matched to its constructor.
        val trancheSaveRequest = VklTrancheSignRequest(
            organizationStorage.organizationId,
            contractId,
            contractIbsoId,
            contractNum,
            term,
            amount,
            lastTranchePreSignCrc,
            lastTranchePreSignOtpId,
            pwd
        )
        
        api.saveTranche(CLIENT_SYSTEM_ID, trancheSaveRequest)
    }
    
    override suspend fun signCredit(agreementId: String?, pwd: String) {
        // Takes the otpId and crc saved by the most recent preSignCredit. Here otpId comes before
        // crc, the reverse of the tranche request.
        val creditSignRequest = CreditSignRequest(
            organizationStorage.organizationId,
            agreementId,
            lastCreditPreSignOtpId,
            lastCreditPresSignCrc,
            pwd
        )
        // The stored pre-sign values are not cleared after signing, so a later sign call without a
        // new pre-sign reuses them.
        api.signCredit(CLIENT_SYSTEM_ID, creditSignRequest)
    }
    
}
