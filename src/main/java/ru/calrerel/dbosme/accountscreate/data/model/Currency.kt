package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName

/**
 * Информация о валюте, в которой может быть создан счет
 * @property name наименование валюты
 * @property shortName код валюты
 * @property code цифровой код валюты
 */
data class Currency(
    @SerializedName("currName")
    override val name: String,

    @SerializedName("currCode")
    override val shortName: String,

    @SerializedName("currNum")
    override val code: String
) : ru.calrerel.dbosme.accountscreate.api.domain.model.Currency
