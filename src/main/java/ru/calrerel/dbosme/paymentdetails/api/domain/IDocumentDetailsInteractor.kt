/*
 * Declares the suspending load of one document's details for a given currency code.
 */
package ru.calrerel.dbosme.paymentdetails.api.domain

import ru.calrerel.dbosme.paymentdetails.api.data.DocumentInfoResponse

interface IDocumentDetailsInteractor {
    suspend fun loadDocumentDetails(currencyCode: String): DocumentInfoResponse
}
