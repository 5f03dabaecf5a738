/*
 * Turns a failed coroutine that was fetching GIS GMP data into a warning result on the budget
 * payment screen. On any exception it closes the pending result through the view model. It then
 * shows a warning icon and picks a title and description. The defaults say the result is
 * unavailable, and only two business error codes replace them.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.paymentcreate.R
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment

/**
 * Обработчик ошибки запроса данных ГИС ГМП.
 */
class GisGmpErrorHandler(
    private val viewModel: PaymentViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Expects detailsData to be a DetailsBudgetPayment; with any other details type the cast
        // throws inside the handler itself.
        val budgetDetails = viewModel.detailsData as DetailsBudgetPayment
        val vsGisGmpState = budgetDetails.gisGmpViewState
        // Завершаем отображение результата ГИС ГМП в случае возникновения ошибки при запросе данных
        viewModel.onGisGmpResultCompleted(vsGisGmpState)

        // The icon is the same warning for every failure; only the texts below vary.
        vsGisGmpState.iconResult.value = R.drawable.ic_notify_warking
        var description = R.string.payment_gisgmp_result_not_available_description
        var title = R.string.payment_gisgmp_result_not_available_title

        // Non-business exceptions, and business codes other than the two below, keep the "not
        // available" texts.
        if (exception is BusinessDataException) {
            when (exception.code) {
                1602 -> { // некорректный УИН
                    description = R.string.payment_gisgmp_result_not_correct_uin_description
                    title = R.string.payment_gisgmp_result_not_correct_uin_title
                }
                // Code 1793 gets its own title but shares the incorrect-UIN description with 1602.
                1793 -> { // УИН не найден
                    description = R.string.payment_gisgmp_result_not_correct_uin_description
                    title = R.string.payment_gisgmp_result_not_found_uin_title
                }
            }
        }
        vsGisGmpState.resultDescription.value = description
        vsGisGmpState.resultTitle.value = title
    }
}
