package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * Результат подписания заявки на выпуск кеш-бэк карты
 *
 * @param id  Идентификатор заявки на выпуск
 */
class CorpCashbackSignResultResponse(
    @SerializedName("id")
    val id: String,
)
