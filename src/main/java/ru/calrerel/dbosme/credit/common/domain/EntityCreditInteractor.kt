/*
 * Declares the credit operations the presentation side calls. They read credit lists, contract
 * details, payment and limit schedules, offers and banners, and they act on inquiries and tranches
 * by saving, cancelling, hiding, pre-signing and signing them. Every function is suspend, so
 * callers must invoke it from a coroutine. EntityCreditInteractorImpl implements it by handing
 * each call to an EntityCreditRepository.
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

interface EntityCreditInteractor {
  /**
   * cancelCode is non-null here while the repository's matching function also accepts null, so
   * this path always sends a code.
   */
  suspend fun cancelInquiry(
      inquiryId: String, cancelCode: String, cancelDescription: String?)
  suspend fun getAgreementInfo(inquiryId: String): CreditAgreement
  suspend fun getContractDetails(contractId: String): ContractDetails
  suspend fun getCreditBanner(): CreditBanner
  suspend fun getCreditList(): CreditList
  suspend fun getInquiryCancelReasons(): List<CancelReason>
  suspend fun getLimitPeriodList(contractId: String): LimitPeriodList
  suspend fun getOfferInfo(offerId: String, productId: String): OfferInfo
  suspend fun getOffersInfo(offerId: String, requestSum: String?): IOffersInfo
  suspend fun getPaymentList(contractId: String): PaymentList
  suspend fun hideCreditBanner()
  suspend fun hideInquiry(inquiryId: String)
  suspend fun preSighTranche(hash: String, crc: String): String
  suspend fun preSignCredit(inquiryId: String?, agreementId: String?, hash: String?): String
  suspend fun saveInquiry(request: InquirySaveRequest)
  suspend fun saveTranche(
      contractId: String,
      contractIbsoId: String,
      contractNum: String,
      term: Int,
      amount: Long,
      pwd: String)
  suspend fun signCredit(agreementId: String?, pwd: String)
}
