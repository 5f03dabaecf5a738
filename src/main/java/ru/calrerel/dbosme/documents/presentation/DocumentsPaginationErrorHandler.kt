/*
 * Handles a failure while loading a further page of documents. The exception is reported to
 * crashlytics and the pagination model leaves its loading state. The shown list then gets one
 * trailing error item, and finally the loading page is hidden.
 */
package ru.calrerel.dbosme.documents.presentation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Action
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.ViewState
import ru.calrerel.dbosme.framework.pagination.ItemError

class DocumentsPaginationErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DocumentsViewModel,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.crashlytics.recordException(exception)
        // Clears the loading flag so the pagination model does not stay marked as loading after
        // the failure.
        model.documentsHistoryInteractor.getPaginationModel().setLoading(false)
        // Casts model.state to ViewState without a check, so any other state type throws a
        // ClassCastException inside the handler.
        val operations = (model.state as ViewState).documents
        // Replace any previous error item with a single one at the end of the list
        val documentsWithError = operations
            .filterNot {
                it is ItemError
            }
            .toMutableList().apply {
                add(ItemError())
            }
        // Example: [A, B, ItemError] becomes [A, B] plus a fresh ItemError, and [A, B] becomes [A,
        // B, ItemError].
        model.sendAction(Action.UpdateList(documentsWithError))

        model.sendAction(Action.ShowLoadingPage(false))
    }
}
