/*
 * Contract for fetching a prepared document's data by id and deleting documents in bulk. The fetch
 * may throw PreparedPaymentOneAccountTransferException.
 */
package ru.calrerel.dbosme.documents.api.domain

import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentData
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedPaymentOneAccountTransferException

interface IPreparedDocumentInteractor {
    @Throws(PreparedPaymentOneAccountTransferException::class)
    suspend fun getPreparedDocumentData(documentId: String): PreparedDocumentData
    suspend fun deleteDocuments(documentIds: List<String>)
}
