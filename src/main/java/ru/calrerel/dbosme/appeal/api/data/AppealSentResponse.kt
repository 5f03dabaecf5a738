package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Модель ответа со списком об отправленных обращений
 * @property [messageList] список оьбращений
 */
data class AppealSentResponse(
    @SerializedName("messageList")
    val messageList: List<AppealSentListResponse>
) : BusinessModel()
