package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

/**
 * Заявка на получение нескольких счетов
 * @property applId идентификатор заявки
 * @property accounts список получаемых счетов
 */
data class AccountsApplication(
    @SerializedName("applId")
    override val applId: String,

    @SerializedName("accountsList")
    override val accounts: List<PendingAccount>
) : ru.calrerel.dbosme.accountscreate.api.domain.model.AccountsApplication
