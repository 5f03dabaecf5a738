package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Информация о существующих заявках на получение счетов
 * @property applications список заявок
 */
data class AccountsApplicationsResponse(
    @SerializedName("applicationsList")
    val applications: List<AccountsApplication>
) : BusinessModel()
