/*
 * Coroutine exception handler that passes each uncaught exception in its coroutine to the view
 * model's send-documents error handler.
 */
package ru.calrerel.dbosme.import_1s.presentation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The CoroutineExceptionHandler key lets an instance be added straight to a coroutine context.
 */
class SendSelectedDocsExceptionHandler(
    private val viewModel: ImportOneSViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.provideSendDocsError(exception)
    }
}
