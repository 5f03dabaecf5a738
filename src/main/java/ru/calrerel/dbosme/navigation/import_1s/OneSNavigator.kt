/*
 * Routes the OneS import flow. It reads results that other screens left behind through typed
 * contracts, and sends forward navigation as a NavigationType plus Bundle to the host's
 * OnNavigationListener inherited from BaseDocumentsNavigator. Each get method runs its callback
 * only when the listener returns a non-null result for that contract, so nothing happens when no
 * result is pending. Results travel back through setImportResult and repeatFromNetworkError, which
 * write a contract result into the back stack for the matching get method on the earlier screen to
 * pick up.
 */
package ru.calrerel.dbosme.navigation.import_1s

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.import_1s.data.model.ImportResultModel
import ru.calrerel.dbosme.import_1s.navigation.IOneSNavigator
import ru.calrerel.dbosme.import_1s.navigation.ImportOneSResult
import ru.calrerel.dbosme.import_1s.navigation.NetworkRetryContractor
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel
import ru.calrerel.dbosme.import_1s.presentation.ImportResultFragment
import ru.calrerel.dbosme.navigation.BaseDocumentsNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.payment_create.PaymentCreateContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentCreateFragment
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags

internal class OneSNavigator(
    private val fragment: Fragment
): BaseDocumentsNavigator(fragment.context as OnNavigationListener), IOneSNavigator {

    override fun getImportResult(callback: ImportOneSResult.() -> Unit) {
        onNavigationListener.getContractResult(resultContract = ImportResultContract)?.run(callback)
    }

    override fun getOperationResult(callback: OperationResultContainer.() -> Unit) { // ToDo сделать extension на fragment
        onNavigationListener.getContractResult(resultContract = OperationResultContractor)?.run(callback)
    }

    override fun getPaymentCreateResult(callback: PaymentCreateResult.() -> Unit) {
        onNavigationListener.getContractResult(resultContract = PaymentCreateContract)?.run(callback)
    }

    /**
     * Any non-null retry result triggers the action, whatever its value, because the result itself
     * is never inspected.
     */
    override fun getRetryFromNetworkError(action: () -> Unit) {
        onNavigationListener.getContractResult(resultContract = NetworkRetryContractor)?.run { action() }
    }

    override fun getUpdateResult(callback: Boolean.() -> Unit) {
        onNavigationListener.getContractResult(resultContract = UpdateContract)?.run(callback)
    }

    override fun navigateToEditDocument(
        fragment: Fragment,
        document: ImportOneSViewModel.DocumentEvent.NavigateToEditDocument
    ) {
        // Opens the payment flow with a bundle built from the prepared document's script type and
        // document, the literal true and a default TaxBoxFlags().
        onNavigationListener.onNavigation(
            NavigationType.PAYMENT_FLOW,
            PaymentCreateFragment.getPreparedDocumentBundle(
                document.preparedData.scriptType,
                document.preparedData.preparedDocument,
                true,
                TaxBoxFlags()
            )
        )
    }

    override fun navigateToImportResult(model: ImportResultModel) {
        onNavigationListener.onNavigation(
            type = NavigationType.IMPORT_RESULT_FROM_IMPORT_ONE_S,
            bundle = ImportResultFragment.getStartBundle(model)
        )
    }

    override fun navigateToNetworkErrorScreen() {
        onNavigationListener.onNavigation(NavigationType.IMPORT_NETWORK_ERROR)
    }

    override fun navigateToSmsConfirm(data: SignData.MultipleSignData) {
        onNavigationListener.onNavigation(
            type = NavigationType.SMS_CONFIRM,
            bundle = SmsConfirmFragment.getStartBundle(
                data,
                "ImportOneSFragment"
            )
        )
    }

    override fun navigateUpToNavigationFragment() {
        navigateUpToDestination(fragment, R.id.navigationFragment)
    }

    /**
     * Stores a retry result of true and pops back to importOneSFragment, where
     * getRetryFromNetworkError finds it and reruns its action.
     */
    override fun repeatFromNetworkError() {
        setResultAndNavigateUpToDestination(
            fragment = fragment,
            destinationId = R.id.importOneSFragment,
            contractResult = NetworkRetryContractor.createResult(true)
        )
    }

    override fun setImportResult(result: ImportOneSResult) {
        // Writes the result to the previous back stack entry, the screen below this one, which
        // reads it through getImportResult.
        setResultAtPreviousEntry(fragment, result = ImportResultContract.createResult(result))
    }
}
