/*
 * Loads one document's details through PaymentDetailsApi. The document id is fixed when the object
 * is built, and the organization id is read from OrganizationStorage on each call. A response
 * without documentInfo is turned into a BusinessDataException instead of a null result.
 */
package ru.calrerel.dbosme.paymentdetails.domain

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.paymentdetails.api.data.DocumentInfoResponse
import ru.calrerel.dbosme.paymentdetails.api.data.PaymentDetailsApi
import ru.calrerel.dbosme.paymentdetails.api.domain.IDocumentDetailsInteractor

class DocumentDetailsInteractor(
    private val documentId: String,
    private val organizationStorage: OrganizationStorage,
    private val api: PaymentDetailsApi
) : IDocumentDetailsInteractor {

    override suspend fun loadDocumentDetails(currencyCode: String): DocumentInfoResponse {
        val organizationId = organizationStorage.organizationId

        // The first parameter of the API call keeps its default value
        val response = api.getDocumentsDetailsInfo(
            orgId = organizationId,
            documentId = documentId,
            currency = currencyCode
        )

        // A missing errorCode becomes -1 and a missing errorMessage becomes empty text, so the
        // exception is still thrown when the server sends neither.
        return response.documentInfo
            ?: throw BusinessDataException(
                response.errorCode ?: -1,
                response.errorMessage.orEmpty()
            )
    }
}
