/*
 * Registry-level counterpart of SentDocResult: keeps the raw processingStatus string and converts
 * it to SendStatus whenever status is read.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.RegistrySentResult
import ru.calrerel.dbosme.services.api.domain.model.SendStatus

class SentResult(@SerializedName("registryId") override val registryId: String,
                          @SerializedName("processingStatus") val processingStatus: String): RegistrySentResult {

    override val status: SendStatus
        get() {
            // Matching uses exact, case-sensitive equality. When no value matches, it throws
            // IllegalArgumentException. Nothing is cached, so the lookup repeats on every read.
            return SendStatus.values().firstOrNull { status -> status.value == processingStatus }
                ?: throw IllegalArgumentException("Can not convert $processingStatus to ${SendStatus::class.simpleName}")
        }
}
