package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel

/**
 * Содержит информацию о статусах сервисов системы быстрых платежей
 */
data class SbpServiceResponse(
    @SerializedName("result")
    val result: List<SbpServiceItemResponse>
) : BusinessModel()
