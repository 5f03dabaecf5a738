package ru.calrerel.dbosme.corpcashback.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Запрос на предподписание заявки на выпуск кеш-бэк карты
 *
 * @param orgId	ID выбранной ранее организации
 * @param cardId ID физической карты, основание заявки
 * @param svcCode Код программы
 * @param method Способ подписания
 * @param docHash Хеш от условий из шага раннее в этом апи
 */
class CorpCashbackPreSignRequest(
    @SerializedName("orgId")
    val orgId: String,

    @SerializedName("cardId")
    val cardId: String,

    @SerializedName("svcCode")
    val svcCode: String,

    @SerializedName("method")
    val method: String,

    @SerializedName("docHash")
    val docHash: String,
)
