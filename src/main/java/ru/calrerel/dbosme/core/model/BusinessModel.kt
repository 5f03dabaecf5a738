package ru.calrerel.dbosme.core.model

import com.google.gson.annotations.SerializedName

/**
 * Бизнес модель для обработки ошибок
 */
open class BusinessModel(
        @SerializedName("errorCode")
        val errorCode: Int? = 0,
        @SerializedName("errorMessage")
        val errorMessage: String? = null
)
