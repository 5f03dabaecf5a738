/*
 * Handles a failure while sending documents or fetching their commission. Each exception is
 * reported to crashlytics, and loadingCommission is set to false at the end. A payments-control
 * failure updates error messages on the shown operations and posts a PaymentControlError with that
 * list. A host lookup failure shows the network dialog, and anything else posts a
 * CommissionResultError with the generic sending error text.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.lifecycle.MutableLiveData

import java.net.UnknownHostException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import ru.calrerel.dbosme.documents.R
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.CommissionResult
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.Event.ShowNetworkDialog
import ru.calrerel.dbosme.documents.presentation.DocumentsViewModel.ViewState
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentsControlException

class SendDocsErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DocumentsViewModel,
    private val commissionLive: MutableLiveData<CommissionResult>,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.crashlytics.recordException(exception)
        when {
            exception is PaymentsControlException -> {
                // The updated list is computed from the exception's list and the shown operations
                // before filterSelectedOperations runs, and that list is what PaymentControlError
                // carries.
                val updateList = model.updateErrorMessages(
                    exception.list,
                    (model.state as ViewState).operations
                )
                model.filterSelectedOperations()
                commissionLive.postValue(
                    CommissionResult.PaymentControlError(
                        model.resourceProvider.getString(R.string.payments_not_valid_error),
                        updateList
                    )
                )
            }
            // Only the event is set here, so commissionLive receives no result for a host lookup
            // failure.
            exception is UnknownHostException -> model.event.value = ShowNetworkDialog
            else -> commissionLive.postValue(
                CommissionResult.CommissionResultError(
                    model.resourceProvider.getString(R.string.sending_docs_error)
                )
            )
        }
        // Runs after every branch, so the commission loading flag is cleared whichever error
        // occurred.
        model.loadingCommission.postValue(false)
    }
}
