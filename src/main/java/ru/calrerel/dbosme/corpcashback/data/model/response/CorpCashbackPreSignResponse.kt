package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Результат предподписания заявки на выпуск кеш-бэк карты
 *
 * @param presignrequest Результат предподписания
 */
class CorpCashbackPreSignResponse(
    @SerializedName("presignrequest")
    val presignrequest: CorpCashbackPreSignRequestResponse,
) : BusinessModel()
