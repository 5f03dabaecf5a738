package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Результат подписания заявки на выпуск кеш-бэк карты
 *
 * @param signResult  Идентификатор заявки на выпуск
 */
class CorpCashbackSignResponse(
    @SerializedName("signResult")
    val signResult: CorpCashbackSignResultResponse,
) : BusinessModel()
