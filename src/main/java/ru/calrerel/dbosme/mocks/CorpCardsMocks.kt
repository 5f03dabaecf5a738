/*
 * Supplies canned corporate card and cashback responses: each method parses one JSON constant from
 * the mocks model package into the matching response type, using a new Gson each time. The methods
 * share no state and take no arguments, so every call returns an equal but newly built object,
 * independent of call order.
 */
package ru.calrerel.dbosme.mocks

import com.google.gson.Gson
import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackPreSignResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackResultResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.CorpCashbackSignResponse
import ru.calrerel.dbosme.corpcashback.data.model.response.InfoTextResponse
import ru.calrerel.dbosme.mocks.model.cardsListResponse
import ru.calrerel.dbosme.mocks.model.corpCashbackPreSignResponse
import ru.calrerel.dbosme.mocks.model.corpCashbackResultResponse
import ru.calrerel.dbosme.mocks.model.corpCashbackSignResponse
import ru.calrerel.dbosme.mocks.model.infoTextResponse

internal object CorpCardsMocks {

    /**
     * Pre-sign, sign and result come from separate constants, so a cashback flow sees the same
     * fixed data at each step.
     */
    fun corpCashbackPreSign(): CorpCashbackPreSignResponse {
        return Gson().fromJson(corpCashbackPreSignResponse, CorpCashbackPreSignResponse::class.java)
    }

    fun corpCashbackResult(): CorpCashbackResultResponse {
        return Gson().fromJson(corpCashbackResultResponse, CorpCashbackResultResponse::class.java)
    }

    fun corpCashbackSign(): CorpCashbackSignResponse {
        return Gson().fromJson(corpCashbackSignResponse, CorpCashbackSignResponse::class.java)
    }

    fun getCardsList(): CardsListResponse {
        return Gson().fromJson(cardsListResponse, CardsListResponse::class.java)
    }

    fun getInfoText(): InfoTextResponse {
        return Gson().fromJson(infoTextResponse, InfoTextResponse::class.java)
    }
}
