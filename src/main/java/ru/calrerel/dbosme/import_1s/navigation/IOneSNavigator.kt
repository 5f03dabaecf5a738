/*
 * Navigation contract for the import flow. The navigate methods open destinations, including the
 * result, network-error, edit and SMS-confirm screens. The get methods take callbacks that receive
 * results such as payment creation, import outcome, update flag or operation result. Callers
 * register listeners with these methods before the results are delivered.
 */
package ru.calrerel.dbosme.import_1s.navigation

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.documents.api.navigation.IBaseDocumentsNavigator
import ru.calrerel.dbosme.import_1s.data.model.ImportResultModel
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

interface IOneSNavigator : IBaseDocumentsNavigator {
    fun navigateToImportResult(importResultModel: ImportResultModel)
    fun navigateToNetworkErrorScreen()
    fun navigateUpToNavigationFragment()

    fun repeatFromNetworkError()
    fun getRetryFromNetworkError(listener: () -> Unit)

    /**
     * Delivers the import outcome as the two-valued ImportOneSResult.
     */
    fun setImportResult(importResult: ImportOneSResult)

    fun navigateToEditDocument(
        fragment: Fragment,
        event: ImportOneSViewModel.DocumentEvent.NavigateToEditDocument
    )

    fun navigateToSmsConfirm(signData: SignData.MultipleSignData)
    fun getPaymentCreateResult(listener: (PaymentCreateResult) -> Unit)
    fun getImportResult(listener: (ImportOneSResult) -> Unit)
    fun getUpdateResult(listener: (Boolean) -> Unit)
    fun getOperationResult(listener: (OperationResultContainer) -> Unit)
}
