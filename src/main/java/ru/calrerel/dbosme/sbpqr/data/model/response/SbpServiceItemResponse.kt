/*
 * Gson reads a service's name, order and raw status text, and the status property turns that text
 * into an SbpServiceStatus on each read.
 */
package ru.calrerel.dbosme.sbpqr.data.model.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpServiceStatus

/**
 * Data class для представления ответа по статусу сервиса системы быстрых платежей
 */
data class SbpServiceItemResponse(
    @SerializedName("name")
    override val name: String,
    @SerializedName("status")
    val statusStr: String,
    @SerializedName("order")
    override val order: Int
) : SbpServiceItem {
    override val status: SbpServiceStatus
        get() {
            // This compares statusStr exactly against each enum value. An unknown string throws
            // IllegalArgumentException when status is read, not during parsing.
            return SbpServiceStatus.values().firstOrNull { it.value == statusStr }
                ?: throw IllegalArgumentException("Can not convert $statusStr to ${SbpServiceStatus::class.simpleName}")
        }
}
