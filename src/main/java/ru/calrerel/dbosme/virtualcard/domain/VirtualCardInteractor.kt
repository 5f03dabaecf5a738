package ru.calrerel.dbosme.virtualcard.domain

import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignData

/**
 * Hashes the pre-sign data (the fields joined by "$$", SHA3-512) and remembers it, so that
 * issuePreSign sends the hash with the card type or card id it was made from.
 */
class VirtualCardInteractor(
    private val repository: IVirtualCardRepository,
    private val shaConverter: IShaConverter,
    private val organizationStorage: OrganizationStorage,
    private val antifraudContainer: IAntifraudContainer
) : IVirtualCardInteractor {

    private var lastPreSignData: Any? = null

    override suspend fun checkVirtualCardCreatePossible() = repository.checkVirtualCardCreatePossible()

    override fun calculateIssuePreSignHash(data: VirtualCardIssuePreSignData): String {
        lastPreSignData = data
        return hash(data.orgId, data.cardType, data.method, data.cardAccountNumber, data.cardSystem)
    }

    override fun calculateStatusPreSignHash(data: VirtualCardStatusPreSignData): String {
        lastPreSignData = data
        return hash(data.orgId, data.cardId, data.method)
    }

    override suspend fun issuePreSign(hash: String) = when (val data = lastPreSignData) {
        is VirtualCardStatusPreSignData -> repository.statusPreSign(data.orgId, data.cardId, hash)
        is VirtualCardIssuePreSignData -> repository.issuePreSign(data.orgId, data.cardType, hash)
        else -> throw IllegalStateException("No pre-sign data for hash")
    }

    override fun getSessionId(): String = antifraudContainer.getTid()

    override suspend fun issueSendSign(cardAccountNumber: String, crc: String, issueId: String, code: String) =
        repository.issueSign(cardAccountNumber, crc, issueId, code)

    override suspend fun statusSendSign(cardId: String, crc: String, issueId: String, code: String) =
        repository.statusSign(cardId, crc, issueId, code)

    override suspend fun checkResult(issueId: String, type: IVirtualCardInteractor.VirtCardReqType) = when (type) {
        IVirtualCardInteractor.VirtCardReqType.Issue -> repository.issueResult(issueId)
        IVirtualCardInteractor.VirtCardReqType.Status -> repository.statusResult(issueId)
    }

    private fun hash(vararg fields: String) =
        shaConverter.calculateSha3512FromString(fields.joinToString(separator = "\$\$"))
}
