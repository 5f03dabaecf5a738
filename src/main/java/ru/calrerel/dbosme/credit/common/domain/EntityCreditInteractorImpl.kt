/*
 * Implements EntityCreditInteractor as a thin pass-through: each override calls the matching
 * EntityCreditRepository function with its arguments unchanged and returns the result as is. No
 * mapping, caching, validation or error handling happens here, so any exception the repository
 * throws reaches the caller directly. The only state is the repository reference, so the class
 * imposes no call order of its own. Calls run in the caller's coroutine context because no
 * dispatcher is switched.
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

/**
 * The repository comes in through the constructor and is the sole collaborator, so swapping it
 * changes the behaviour of every method.
 */
class EntityCreditInteractorImpl(private val repository: EntityCreditRepository) : EntityCreditInteractor {
  /**
   * A non-null cancelCode is passed where the repository would accept null, so this entry point
   * cannot send a missing code; cancelDescription may still be null.
   */
  override suspend fun cancelInquiry(inquiryId: String, cancelCode: String, cancelDescription: String?) {
    repository.cancelInquiry(inquiryId, cancelCode, cancelDescription)
  }

  override suspend fun getAgreementInfo(inquiryId: String): CreditAgreement {
    return repository.getAgreementInfo(inquiryId)
  }

  override suspend fun getContractDetails(contractId: String): ContractDetails {
    return repository.getContractDetails(contractId)
  }

  override suspend fun getCreditBanner(): CreditBanner {
    return repository.getCreditBanner()
  }

  override suspend fun getCreditList(): CreditList {
    return repository.getCreditList()
  }

  override suspend fun getInquiryCancelReasons(): List<CancelReason> {
    return repository.getInquiryCancelReasons()
  }

  override suspend fun getLimitPeriodList(contractId: String): LimitPeriodList {
    return repository.getLimitPeriodList(contractId)
  }

  override suspend fun getOfferInfo(offerId: String, productId: String): OfferInfo {
    return repository.getOfferInfo(offerId, productId)
  }

  override suspend fun getOffersInfo(offerId: String, requestSum: String?): IOffersInfo {
    return repository.getOffersInfo(offerId, requestSum)
  }

  override suspend fun getPaymentList(contractId: String): PaymentList {
    return repository.getPaymentList(contractId)
  }

  override suspend fun hideCreditBanner() {
    repository.hideCreditBanner()
  }

  override suspend fun hideInquiry(inquiryId: String) {
    repository.hideInquiry(inquiryId)
  }

  /**
   * The interactor's preSighTranche maps to the repository's preSignTranche with hash and crc in
   * the same order; renaming either side must keep this call in step.
   */
  override suspend fun preSighTranche(hash: String, crc: String): String {
    return repository.preSignTranche(hash, crc)
  }

  override suspend fun preSignCredit(inquiryId: String?, agreementId: String?, hash: String?): String {
    return repository.preSignCredit(inquiryId, agreementId, hash)
  }

  override suspend fun saveInquiry(request: InquirySaveRequest) {
    repository.saveInquiry(request)
  }

  /**
   * Arguments are forwarded by position in the repository's order, so reordering the three String
   * ids in either signature would silently swap values.
   */
  override suspend fun saveTranche(contractId: String, contractIbsoId: String, contractNum: String, term: Int, amount: Long, pwd: String) {
    repository.saveTranche(contractId, contractIbsoId, contractNum, term, amount, pwd)
  }

  override suspend fun signCredit(agreementId: String?, pwd: String) {
    repository.signCredit(agreementId, pwd)
  }
}
