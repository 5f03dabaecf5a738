/*
 * Exposes applid, a processingStatus string and an isFinished flag for a VED product.
 */
package ru.calrerel.dbosme.smsconfirm.api.domain.ved.model

interface VedProductResult {
    val applid: String?
    val processingStatus: String?

    val isFinished: Boolean
}
