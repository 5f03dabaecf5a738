/*
 * Maps the raw processingStatus string of a status reply onto a ProcessingStatus value for the
 * TaxBoxAutofillStatusResult contract.
 */
package ru.calrerel.dbosme.taxboxautofill.data.response

import com.google.gson.annotations.SerializedName

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxAutofillStatusResult

data class AutofillResultResponse(
    @SerializedName("processingStatus")
    val processingStatusValue: String
) : BusinessModel(), TaxBoxAutofillStatusResult {
    override val processingStatus: ProcessingStatus
        get() {
            // Each read scans all constants for an exact value match; an unknown string throws
            // IllegalArgumentException only on access, not while Gson parses.
            return ProcessingStatus.values().find { it.value == processingStatusValue } ?: throw java.lang.IllegalArgumentException(
                "Can not convert $processingStatusValue to ${ProcessingStatus::class.simpleName}")
        }
}
