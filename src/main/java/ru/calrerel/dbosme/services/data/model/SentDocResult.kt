/*
 * Keeps a document's processing outcome as the raw processingDocStatus string and maps it to the
 * domain SendStatus on each read of status.
 */
package ru.calrerel.dbosme.services.data.model

import com.google.gson.annotations.SerializedName
import ru.calrerel.dbosme.services.api.domain.model.RegistrySentDocResult
import ru.calrerel.dbosme.services.api.domain.model.SendStatus

class SentDocResult(@SerializedName("documentId") override val documentId: String,
                    @SerializedName("processingDocStatus") val processingDocStatus: String): RegistrySentDocResult {

    override val status: SendStatus
        get() {
            // Compares the raw string with each SendStatus value in declaration order, and the
            // first match wins. A string with no match throws IllegalArgumentException on every
            // access, not when the JSON is parsed.
            return SendStatus.values().firstOrNull { status -> status.value == processingDocStatus }
                ?: throw IllegalArgumentException("Can not convert $processingDocStatus to ${SendStatus::class.simpleName}")
        }
}
