package ru.calrerel.dbosme.corpcashback.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignResult

/**
 * Результат предподписания заявки на выпуск кеш-бэк карты
 *
 * @param otpId Идентификатор отпавленного пароля
 * @param phone Замаскированный номер телефона
 */
class CorpCashbackPreSignRequestResponse(
    @SerializedName("otpId")
    override val otpId: String,

    @SerializedName("phone")
    override val phone: String,
) : CorpCashbackPreSignResult
