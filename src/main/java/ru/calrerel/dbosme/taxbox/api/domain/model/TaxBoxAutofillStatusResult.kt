/*
 * Exposes only the processing status of a tax box autofill result.
 */
package ru.calrerel.dbosme.taxbox.api.domain.model

import ru.calrerel.dbosme.virtualcard.domain.model.response.ProcessingStatus

interface TaxBoxAutofillStatusResult {
    val processingStatus: ProcessingStatus
}
