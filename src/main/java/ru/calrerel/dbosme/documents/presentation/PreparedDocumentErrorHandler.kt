/*
 * Maps a failure in a prepared-document coroutine to one screen event on the view model. Progress
 * is hidden first, then the exception is classified by type. Its business code is checked only if
 * it is neither the one-account transfer exception nor a host or timeout error. Anything that is
 * not a BusinessDataException, or has an unlisted code, ends in PreparedDocumentOtherError.
 */
package ru.calrerel.dbosme.documents.presentation

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedPaymentOneAccountTransferException
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.CantEditPreparedDocumentError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.DocumentNotFound
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.PreparedDocumentOtherError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowForbiddenByStateError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowIsBillError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowIsNotPayOrderError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowIsPenaltyError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowNetworkDialog
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowSignInProcessError
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.UpdateProgressVisibility

class PreparedDocumentErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DocumentsViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.event.value = UpdateProgressVisibility(false)
        when {
            // The type checks run before the code check, so this exception always gets
            // CantEditPreparedDocumentError.
            exception is PreparedPaymentOneAccountTransferException -> model.event.value =
                CantEditPreparedDocumentError
            // Unlike the delete and repeat handlers, a socket timeout is treated here like a host
            // lookup failure and shows the network dialog.
            exception is UnknownHostException || exception is SocketTimeoutException -> model.event.value =
                ShowNetworkDialog
            else -> model.event.value =
                when ((exception as? BusinessDataException)?.code) {
                    1302 -> ShowIsPenaltyError
                    1303 -> ShowIsBillError
                    1304 -> ShowIsNotPayOrderError
                    1305 -> ShowForbiddenByStateError
                    1306 -> ShowSignInProcessError
                    // Code 109 is the only mapped code outside the range 1302 to 1306.
                    109 -> DocumentNotFound
                    else -> PreparedDocumentOtherError
                }
        }
    }
}
