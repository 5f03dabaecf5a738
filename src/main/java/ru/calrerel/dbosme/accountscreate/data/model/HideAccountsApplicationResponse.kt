package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Ответ на запрос [HideAccountsApplicationRequest]
 * @property applId идентификатор заявки
 */
data class HideAccountsApplicationResponse(
    @SerializedName("applId")
    val applId: String
) : BusinessModel()
