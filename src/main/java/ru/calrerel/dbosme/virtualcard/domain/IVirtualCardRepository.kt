/*
 * Suspend calls to the bank's virtual card API. VirtualCardInteractor calls it, and it adds the
 * organization id to both presign calls.
 */
package ru.calrerel.dbosme.virtualcard.domain

import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheck
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheckRequisites
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardIssueResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardPreSign
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardSign
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardStatusResult

/** The bank's virtual card endpoints: issue check, issue and status change (presign, sign, result). */
interface IVirtualCardRepository {
    /**
     * tid is the antifraud session id the interactor supplies.
     */
    suspend fun cardDetailsCheck(cardId: String, tid: String): VirtualCardCheckRequisites
    suspend fun checkVirtualCardCreatePossible(): VirtualCardCheck
    /**
     * Issue runs presign, then sign with the SMS code, then result.
     */
    suspend fun issuePreSign(orgId: String, cardType: String, hash: String): VirtualCardPreSign
    /**
     * The interactor passes its issueId as otpId.
     */
    suspend fun issueSign(cardAccountNumber: String, crc: String, otpId: String, code: String): VirtualCardSign
    suspend fun issueResult(issueId: String): VirtualCardIssueResult
    /**
     * A status change follows the same three steps as an issue, keyed by card id.
     */
    suspend fun statusPreSign(orgId: String, cardId: String, hash: String): VirtualCardPreSign
    suspend fun statusSign(cardId: String, crc: String, otpId: String, code: String): VirtualCardSign
    suspend fun statusResult(statusChangeId: String): VirtualCardStatusResult
}
