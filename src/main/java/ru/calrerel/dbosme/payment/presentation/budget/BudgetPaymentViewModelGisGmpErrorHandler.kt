/*
 * Turns an exception from a coroutine into a failed state on the view model's GIS GMP field, so
 * the field shows why its check failed.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.payment.presentation.budget.field.GisGmpField

/**
 * The caller supplies the key, and AbstractCoroutineContextElement uses it to place this handler
 * in a coroutine context.
 */
internal class BudgetPaymentViewModelGisGmpErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: BudgetPaymentViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    // Maps business error codes to the UIN field state; anything else means the service is unavailable.
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only a BusinessDataException has a code to inspect. For example, code 1602 gives
        // NotCorrcetUin, 1793 gives NotFoundUin, and 1500 or any other exception type gives
        // NotAvailable.
        when (exception) {
            is BusinessDataException -> when (exception.code) {
                1602 -> model.gisGmpField.onValueChanged(GisGmpField.State.Unsuccess.NotCorrcetUin)
                1793 -> model.gisGmpField.onValueChanged(GisGmpField.State.Unsuccess.NotFoundUin)
                else -> model.gisGmpField.onValueChanged(GisGmpField.State.Unsuccess.NotAvailable)
            }
            else -> model.gisGmpField.onValueChanged(GisGmpField.State.Unsuccess.NotAvailable)
        }
    }
}
