/*
 * Declares the suspending data contract for cashback changes. getInfoText loads display text.
 * preSign takes a document hash and returns an otpId and phone. sign sends an otpId with a
 * password and checksum and returns a string. result looks up processing status by an application
 * id.
 */
package ru.calrerel.dbosme.corpcashback.api.domain

import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignResult
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackResult
import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText

interface ICorpCashbackRepository {

    suspend fun getInfoText(): InfoText

    suspend fun preSign(
        cardId: String,
        svcCode: String,
        method: CorpCashbackMethodType,
        docHash: String
    ): CorpCashbackPreSignResult

    suspend fun sign(
        cardId: String,
        svcCode: String,
        method: CorpCashbackMethodType,
        otpId: String,
        pwd: String,
        crc: String
    ): String

    suspend fun result(applId: String): CorpCashbackResult
}
