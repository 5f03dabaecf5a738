package ru.calrerel.dbosme.virtualcard.domain

import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignData

/**
 * Hashes the pre-sign data (the fields joined by "$$", SHA3-512) and remembers it, so that
 * issuePreSign sends the hash with the card type or card id it was made from.
 */
class VirtualCardInteractor(
    private val virtualCardRepository: IVirtualCardRepository,
    private val shaConverter: IShaConverter,
    private val organizationStorage: OrganizationStorage,
    private val antifraudContainer: IAntifraudContainer
) : IVirtualCardInteractor {

    private var lastPreSignData: Any? = null

    override suspend fun checkVirtualCardCreatePossible() = virtualCardRepository.checkVirtualCardCreatePossible()

    override suspend fun checkRequisites(cardId: String): VirtualCardRequisitesData {
        val tid = getSessionId()
        virtualCardRepository.cardDetailsCheck(cardId, tid)
        return VirtualCardRequisitesData(cardId, tid)
    }

    override suspend fun statusPreSign(cardId: String, hash: String) =
        virtualCardRepository.statusPreSign(organizationStorage.organizationId, cardId, hash)

    override fun calculateIssuePreSignHash(data: VirtualCardIssuePreSignData): String {
        lastPreSignData = data
        return hash(data.orgId, data.cardType, data.method, data.cardAccountNumber, data.cardSystem)
    }

    override fun calculateStatusPreSignHash(data: VirtualCardStatusPreSignData): String {
        lastPreSignData = data
        return hash(data.orgId, data.cardId, data.method)
    }

    override suspend fun issuePreSign(hash: String) = when (val data = lastPreSignData) {
        is VirtualCardStatusPreSignData -> virtualCardRepository.statusPreSign(data.orgId, data.cardId, hash)
        is VirtualCardIssuePreSignData -> virtualCardRepository.issuePreSign(data.orgId, data.cardType, hash)
        else -> throw IllegalStateException("No pre-sign data for hash")
    }

    override fun getSessionId(): String = antifraudContainer.getTid()

    override suspend fun issueSendSign(cardAccountNumber: String, crc: String, issueId: String, code: String) =
        virtualCardRepository.issueSign(cardAccountNumber, crc, issueId, code)

    override suspend fun statusSendSign(cardId: String, crc: String, issueId: String, code: String) =
        virtualCardRepository.statusSign(cardId, crc, issueId, code)

    override suspend fun checkResult(issueId: String, type: IVirtualCardInteractor.VirtCardReqType) = when (type) {
        IVirtualCardInteractor.VirtCardReqType.Issue -> virtualCardRepository.issueResult(issueId)
        IVirtualCardInteractor.VirtCardReqType.Status -> virtualCardRepository.statusResult(issueId)
    }

    private fun hash(vararg fields: String) =
        shaConverter.calculateSha3512FromString(fields.joinToString(separator = "\$\$"))
}
