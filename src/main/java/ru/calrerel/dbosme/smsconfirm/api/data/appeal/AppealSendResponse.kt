package ru.calrerel.dbosme.smsconfirm.api.data.appeal

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Ответ сервера на отправку обращения
 */
data class AppealSendResponse(

    @SerializedName("signResult")
    val signResult: SignResult
) : BusinessModel()
