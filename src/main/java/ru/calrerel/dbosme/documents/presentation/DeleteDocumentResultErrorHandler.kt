/*
 * Turns a failure in a document-delete coroutine into one screen event on the view model. It first
 * hides the progress indicator, then picks a message from the exception type and, for business
 * errors, from the numeric code. It works as the coroutine's exception handler, so it runs for
 * exceptions that reach it uncaught.
 */
package ru.calrerel.dbosme.documents.presentation

import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowDeleteFailedError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowDeleteSignError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowNetworkDialog
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowUnspecifiedDeleteError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.UpdateProgressVisibility

class DeleteDocumentResultErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DocumentsViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    /**
     * Обработка ошибок при удалении документа
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The progress update is always sent before the error event, and both go through the same
        // event value.
        model.event.value = UpdateProgressVisibility(false)
        model.event.value = when {
            // Branches are tried in order. Only codes 1300 and 1301 get their own events. For
            // example, a BusinessDataException with code 1302 reaches the else branch unless it is
            // also an UnknownHostException.
            exception is BusinessDataException && exception.code == 1300 -> ShowDeleteFailedError
            exception is BusinessDataException && exception.code == 1301 -> ShowDeleteSignError
            exception is UnknownHostException -> ShowNetworkDialog
            else -> ShowUnspecifiedDeleteError
        }
    }
}
