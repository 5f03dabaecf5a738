/*
 * Declares the data-side contract that EntityCreditInteractorImpl forwards to one for one. It
 * lists the same seventeen operations as EntityCreditInteractor in a different order, and its
 * tranche pre-sign function is named preSignTranche. All functions suspend, and how data is
 * fetched or stored is left to implementations.
 */
package ru.calrerel.dbosme.credit.common.domain

import ru.calrerel.dbosme.credit.api.domain.model.CreditBanner
import ru.calrerel.dbosme.credit.api.domain.model.IOffersInfo
import ru.calrerel.dbosme.credit.common.data.model.OfferInfo
import ru.calrerel.dbosme.credit.common.domain.model.ContractDetails
import ru.calrerel.dbosme.credit.common.domain.model.CreditList
import ru.calrerel.dbosme.credit.common.domain.model.LimitPeriodList
import ru.calrerel.dbosme.credit.common.domain.model.PaymentList
import ru.calrerel.dbosme.credit.inquiry_cancel.domain.CancelReason
import ru.calrerel.dbosme.credit.inquiry_sign.contract.domain.CreditAgreement
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest

interface EntityCreditRepository {
  suspend fun getCreditList(): CreditList
  suspend fun getOfferInfo(offerId: String, productId: String): OfferInfo
  suspend fun getInquiryCancelReasons(): List<CancelReason>
  suspend fun saveInquiry(request: InquirySaveRequest)
  suspend fun signCredit(agreementId: String?, pwd: String)
  /**
   * inquiryId, agreementId and hash may each be null; the interactor hands the returned String
   * back unchanged.
   */
  suspend fun preSignCredit(inquiryId: String?, agreementId: String?, hash: String?): String
  suspend fun getAgreementInfo(inquiryId: String): CreditAgreement
  /**
   * Unlike the interactor, this signature makes cancelCode nullable, so implementations must cope
   * with a missing code even though the interactor never passes one.
   */
  suspend fun cancelInquiry(inquiryId: String, cancelCode: String?, cancelDescription: String?)
  suspend fun hideInquiry(inquiryId: String)
  suspend fun getContractDetails(contractId: String): ContractDetails
  suspend fun getLimitPeriodList(contractId: String): LimitPeriodList
  suspend fun getPaymentList(contractId: String): PaymentList
  suspend fun saveTranche(contractId: String, contractIbsoId: String, contractNum: String, term: Int, amount: Long, pwd: String)
  suspend fun preSignTranche(hash: String, crc: String): String
  suspend fun getOffersInfo(offerId: String, requestSum: String?): IOffersInfo
  suspend fun getCreditBanner(): CreditBanner
  suspend fun hideCreditBanner()
}
