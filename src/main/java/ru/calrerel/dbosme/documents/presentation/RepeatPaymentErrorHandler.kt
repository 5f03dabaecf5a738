/*
 * Handles a failure in a repeat-payment coroutine. It hides the progress indicator, then shows the
 * network dialog for UnknownHostException and ShowRepeatRequestError for every other exception.
 */
package ru.calrerel.dbosme.documents.presentation

import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowNetworkDialog
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowRepeatRequestError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.UpdateProgressVisibility

class RepeatPaymentErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DocumentsViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.event.value = UpdateProgressVisibility(false)
        // SocketTimeoutException has no branch, so a timeout gets ShowRepeatRequestError rather
        // than the network dialog.
        model.event.value = when (exception) {
            is UnknownHostException -> ShowNetworkDialog
            else -> ShowRepeatRequestError
        }
    }
}
