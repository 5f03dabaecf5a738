package ru.calrerel.dbosme.corpcashback.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Запрос на подписание заявки на выпуск кеш-бэк карты
 *
 * @param orgId	ID выбранной ранее организации
 * @param cardId ID физической карты, основание заявки
 * @param svcCode Код программы
 * @param method Способ подписания
 * @param otpId otpId для подписания
 * @param pwd Код для подписания
 * @param crc Контрольная сумма
 */
class CorpCashbackSignRequest(
    @SerializedName("orgId")
    val orgId: String,

    @SerializedName("cardId")
    val cardId: String,

    @SerializedName("svcCode")
    val svcCode: String,

    @SerializedName("method")
    val method: String,

    @SerializedName("otpId")
    val otpId: String,

    @SerializedName("pwd")
    val pwd: String,

    @SerializedName("crc")
    val crc: String,
)
