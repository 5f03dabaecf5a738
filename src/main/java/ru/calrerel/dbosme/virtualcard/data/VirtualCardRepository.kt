/*
 * Implements the domain virtual card repository by building request objects and delegating to
 * VirtualCardApi. Most methods read the organization id from OrganizationStorage at the moment of
 * the call, while issuePreSign and statusPreSign take orgId from the caller. The API response
 * types are returned directly as the domain result types, so each response class must be a subtype
 * of its domain model.
 */
package ru.calrerel.dbosme.virtualcard.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardDetailsCheckRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardIssuePreSignRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardIssueSignRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardStatusPreSignRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardStatusSignRequest
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardRepository
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheck
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheckRequisites
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardIssueResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardPreSign
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardSign
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardStatusResult

/**
 * Holds no state of its own. Every call reads what it needs from organizationStorage or its
 * arguments, then makes one network request.
 */
class VirtualCardRepository(
    private val api: VirtualCardApi,
    private val organizationStorage: OrganizationStorage
) : IVirtualCardRepository {

    override suspend fun cardDetailsCheck(cardId: String, tid: String): VirtualCardCheckRequisites {
        val request = VirtualCardDetailsCheckRequest(organizationStorage.organizationId, cardId, tid)
        // A named argument is needed here because clientSystemId comes first and has a default.
        // Passing the request by position would try to bind it to clientSystemId, and
        // clientSystemId stays "MOBILE".
        return api.cardDetailsCheck(request = request)
    }

    override suspend fun checkVirtualCardCreatePossible(): VirtualCardCheck {
        // Only organizationId is passed, so the card type sent defaults to "VIRTUAL".
        return api.checkVirtualCardCreatePossible(organizationId = organizationStorage.organizationId)
    }

    override suspend fun issuePreSign(orgId: String, cardType: String, hash: String): VirtualCardPreSign {
        // Uses the orgId passed in by the caller rather than organizationStorage, and passes the
        // arguments to the request by position.
        val request = VirtualCardIssuePreSignRequest(orgId, cardType, hash)
        return api.issuePreSign(request = request)
    }

    override suspend fun issueResult(issueId: String): VirtualCardIssueResult {
        // The organization id comes from storage at call time, so an organization change affects
        // the next lookup.
        return api.issueResult(organizationId = organizationStorage.organizationId, issueId = issueId)
    }

    override suspend fun issueSign(cardAccountNumber: String, crc: String, otpId: String, code: String): VirtualCardSign {
        // Named arguments tie each value to its request field. organizationId comes from storage,
        // while crc, otpId and code come from the caller.
        val request = VirtualCardIssueSignRequest(
            organizationId = organizationStorage.organizationId,
            cardAccountNumber = cardAccountNumber,
            crc = crc,
            otpId = otpId,
            code = code
        )
        return api.issueSign(request = request)
    }

    override suspend fun statusPreSign(orgId: String, cardId: String, hash: String): VirtualCardPreSign {
        // Like issuePreSign, this takes orgId from the caller and builds the request by position.
        val request = VirtualCardStatusPreSignRequest(orgId, cardId, hash)
        return api.statusPreSign(request = request)
    }

    override suspend fun statusResult(statusChangeId: String): VirtualCardStatusResult {
        // Reads the status change outcome using the current stored organization id.
        return api.statusResult(organizationId = organizationStorage.organizationId, statusChangeId = statusChangeId)
    }

    override suspend fun statusSign(cardId: String, crc: String, otpId: String, code: String): VirtualCardSign {
        // This request class names its organization field orgId, unlike the issue sign request,
        // and fills it from storage.
        val request = VirtualCardStatusSignRequest(
            orgId = organizationStorage.organizationId,
            cardId = cardId,
            crc = crc,
            otpId = otpId,
            code = code
        )
        return api.statusSign(request = request)
    }
}
