package ru.calrerel.dbosme.virtualcard.domain

import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.response.IVirtualCardResult
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardCheck
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardPreSign
import ru.calrerel.dbosme.virtualcard.domain.model.response.VirtualCardSign

/** Issuing a virtual card and changing its status, each signed by SMS. */
interface IVirtualCardInteractor {

    /** Which request a sign result belongs to: a card issue or a status change. */
    enum class VirtCardReqType { Issue, Status }

    suspend fun checkVirtualCardCreatePossible(): VirtualCardCheck

    /** Asks the bank to open the card's requisites to this session; the page is then shown by card id and session. */
    suspend fun checkRequisites(cardId: String): VirtualCardRequisitesData

    suspend fun statusPreSign(cardId: String, hash: String): VirtualCardPreSign

    fun calculateIssuePreSignHash(data: VirtualCardIssuePreSignData): String

    fun calculateStatusPreSignHash(data: VirtualCardStatusPreSignData): String

    /** Sends the hash last calculated, for an issue or a status change alike. */
    suspend fun issuePreSign(hash: String): VirtualCardPreSign

    fun getSessionId(): String

    suspend fun issueSendSign(cardAccountNumber: String, crc: String, issueId: String, code: String): VirtualCardSign

    suspend fun statusSendSign(cardId: String, crc: String, issueId: String, code: String): VirtualCardSign

    suspend fun checkResult(issueId: String, type: VirtCardReqType): IVirtualCardResult
}
