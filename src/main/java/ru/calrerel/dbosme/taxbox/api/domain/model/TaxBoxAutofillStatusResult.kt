package ru.calrerel.dbosme.taxbox.api.domain.model

/**
 * Exposes only the processing status.
 */
interface TaxBoxAutofillStatusResult {
    val processingStatus: ProcessingStatus
}
