package ru.calrerel.dbosme.appeal.api.data

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * API модель. Список типов обращения.
 */
data class AppealTypesListResponse(
    @SerializedName("mailtopics")
    val listOfAppealTypes: List<AppealTypeResponse>
) : BusinessModel()
