package ru.calrerel.dbosme.accountscreate.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

/**
 * Результат обработки заявки на открытие счета
 * @property applId идентификатор заявки
 * @property processingStatusValue текущий статус обработки заявки как строка.
 * Может быть получено [processingStatus]
 */
data class ApplResult(
    @SerializedName(value = "applId", alternate = ["applid"])
    override val applId: String,

    @SerializedName("processingStatus")
    val processingStatusValue: String
) : ru.calrerel.dbosme.accountscreate.api.domain.model.ResultResponse {

    /**
     * Recomputed on every read by exact string match; an unknown or differently cased status
     * throws IllegalArgumentException rather than giving null.
     */
    override val processingStatus: ProcessingStatus
        get() = ProcessingStatus.values()
            .firstOrNull { it.value == processingStatusValue }
            ?: throw IllegalArgumentException(
                "Can not convert $processingStatusValue to ${ProcessingStatus::class.simpleName}"
            )
}
