/*
 * Coroutine exception handler for saving a template. It stops the progress indicator for every
 * failure and then routes the exception. Validation errors go to the view model's validation
 * display. Unknown-host errors become a network event, and anything else becomes a general error
 * event on templateLiveData.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import android.content.Context

import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.template.TemplateResultEvent

/**
 * Обработчик ошибки сохранения шаблона.
 */
class TemplateSavedErrorHandler(
    private val viewModel: PaymentViewModel,
    private val context: Context
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Here `context` is the coroutine context; the Android Context field must be reached as
     * this.context.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.loadingStatus.progress.value = false
        // The first matching branch wins, so only the listed exception types avoid the general
        // error event.
        when (exception) {
            is PaymentValidationException -> viewModel.setErrorValidation(exception, this.context)
            is UnknownHostException -> viewModel.templateLiveData.value = TemplateResultEvent.ErrorNetwork
            else -> viewModel.templateLiveData.value = TemplateResultEvent.ErrorGeneral
        }
    }
}
