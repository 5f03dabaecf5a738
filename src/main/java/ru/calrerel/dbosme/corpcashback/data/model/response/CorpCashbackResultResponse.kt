package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Результат получения результата заявки
 *
 * @param cardsApplResult  Результат заявки
 */
class CorpCashbackResultResponse(
    @SerializedName("cardsApplResult")
    val cardsApplResult: CorpCashbackApplResultResponse,
) : BusinessModel()
