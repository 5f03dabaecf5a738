/*
 * Sealed event hierarchy; its one case wraps prepared document data, the type the navigator's
 * payment-create call takes.
 */
package ru.calrerel.dbosme.documents.presentation

import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentData

sealed class DocumentEvent {
    class NavigateToPreparedDocument(val preparedData: PreparedDocumentData) : DocumentEvent()
}
