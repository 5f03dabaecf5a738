package ru.calrerel.dbosme.restrictions.api.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Ответ REST-сервиса на запрос списка ограничений на счете.
 */
class AccountRestrictionListResponse(
    @SerializedName("restrictions")
    val restrictions: List<AccountRestrictionResponse>
) : BusinessModel()
