/*
 * Models the outcome of sending documents; each variant is parcelized and also marked as a
 * single-document or multiple-document status.
 */
package ru.calrerel.dbosme.operationresult.api.model

import kotlinx.parcelize.Parcelize

sealed interface DocumentSentStatus {
    @Parcelize
    object Success : DocumentSentStatus, SingleDocumentSentStatus

    @Parcelize
    object PartlySuccess : DocumentSentStatus, MultipleDocumentsSentStatus

    @Parcelize
    open class Fail(open val message: String?) : DocumentSentStatus, SingleDocumentSentStatus

    @Parcelize
    class FailWithoutRepeat(override val message: String?) : Fail(message)

    @Parcelize
    class InProgress(val groupId: String) : DocumentSentStatus, SingleDocumentSentStatus
}
