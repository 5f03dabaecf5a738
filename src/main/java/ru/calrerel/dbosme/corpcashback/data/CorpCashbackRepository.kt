/*
 * Implements the repository by filling every request with the organization id read from
 * OrganizationStorage at call time, so callers supply only card and signing data. preSign returns
 * the otp id and the masked phone. sign takes that otp id and the entered code and returns the
 * application id. result takes that id and reports the processing status. Each method unwraps the
 * one nested field of its response, which already implements the domain type, so nothing is
 * mapped. Nothing here catches errors, so a failing API call reaches the caller.
 */
package ru.calrerel.dbosme.corpcashback.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackRepository
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignResult
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackResult
import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText
import ru.calrerel.dbosme.corpcashback.data.model.request.CorpCashbackPreSignRequest
import ru.calrerel.dbosme.corpcashback.data.model.request.CorpCashbackSignRequest

/**
 * Реализация репозитория [ICorpCashbackRepository]
 *
 * @param api API
 * @param organizationStorage Кеш с данными о клиенте в выбранной организации
 */
class CorpCashbackRepository(
    private val api: CorpCashbackApi,
    private val organizationStorage: OrganizationStorage
) : ICorpCashbackRepository {

    /**
     * InfoTextResponse itself implements InfoText, so the parsed response is returned as is.
     */
    override suspend fun getInfoText(): InfoText =
        api.getInfoText(
            orgId = organizationStorage.organizationId
        )

    /**
     * method.value becomes the "method" string. The returned presignrequest carries the otpId that
     * the later sign call needs.
     */
    override suspend fun preSign(cardId: String, svcCode: String, method: CorpCashbackMethodType, docHash: String): CorpCashbackPreSignResult =
        api.corpCashbackPreSign(
            request = CorpCashbackPreSignRequest(
                orgId = organizationStorage.organizationId,
                cardId = cardId,
                svcCode = svcCode,
                method = method.value,
                docHash = docHash
            )
        ).presignrequest

    /**
     * pwd is the code sent for the otpId, and crc is the checksum. Only signResult.id is returned,
     * which is the applId for result.
     */
    override suspend fun sign(
        cardId: String,
        svcCode: String,
        method: CorpCashbackMethodType,
        otpId: String,
        pwd: String,
        crc: String
    ): String =
        api.corpCashbackSign(
            request = CorpCashbackSignRequest(
                orgId = organizationStorage.organizationId,
                cardId = cardId,
                svcCode = svcCode,
                method = method.value,
                otpId = otpId,
                pwd = pwd,
                crc = crc
            )
        ).signResult.id

    /**
     * The returned result's isFinished is true only when processingStatus equals "finished"
     * exactly.
     */
    override suspend fun result(applId: String): CorpCashbackResult =
        api.corpCashbackResult(
            orgId = organizationStorage.organizationId,
            applId = applId
        ).cardsApplResult

}
