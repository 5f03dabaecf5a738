/*
 * Shows the SMS-confirmation step for terminating a deposit, and its result screens. The start
 * bundle carries the deposit id and the agreement number. Both are read back when the view model
 * is first created and passed to it as parameters, so the fragment must be started with
 * getStartBundle's bundle. View events handed to onNewEvent go to an injected navigator, and the
 * success and failure composables show deposit-specific texts.
 */
package ru.calrerel.dbosme.deposit.terminate_sms

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

class TerminateDepositSmsFragment : SmsSignFragment() {

    companion object {
        private const val EXTRA_DEPOSIT_ID = "extra.deposit.id"
        private const val EXTRA_AGREEMENT_NUMBER = "extra.agreement.number"

        /**
         * The keys written here are the ones the extension properties below read, so both must
         * change together.
         */
        fun getStartBundle(depositId: String, agreementNumber: String) =
            Bundle().apply {
                putString(EXTRA_DEPOSIT_ID, depositId)
                putString(EXTRA_AGREEMENT_NUMBER, agreementNumber)
            }

        /**
         * Throws IllegalArgumentException when the arguments are missing or lack the key.
         */
        private val TerminateDepositSmsFragment.depositIdExtra: String
            get() = requireNotNull(arguments?.getString(EXTRA_DEPOSIT_ID))

        private val TerminateDepositSmsFragment.agreementNumberExtra: String
            get() = requireNotNull(arguments?.getString(EXTRA_AGREEMENT_NUMBER))
    }

    /**
     * Resolved lazily on first access. The values are passed as deposit id, then agreement number,
     * so the view model's parameter order must match.
     */
    override val viewModel: TerminateDepositSmsViewModel by viewModel {
        parametersOf(depositIdExtra, agreementNumberExtra)
    }

    /**
     * Resolved with this fragment as its only parameter.
     */
    private val navigator: TerminateDepositSmsNavigator by inject { parametersOf(this) }

    /**
     * The when is used as an expression, so a ViewEvent case left unhandled here fails to compile.
     */
    override fun onNewEvent(event: ViewEvent) {
            when (event) {
                is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
                ViewEvent.NavigateBack -> navigator.navigateBack()
            }.exhaustive
    }

    // While the operation is not yet finished, a waiting (partial) result is shown instead of success.
    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        // The title parameter is ignored, and a non-null message replaces the resource
        // description. For example, with isOperationFinished false and message null, the screen
        // shows the Wait type, the partial title and the partial description.
        ResultScreenCell(
            type = if (viewModel.isOperationFinished) ResultType.Success else ResultType.Wait,
            title = stringResource(
                if (viewModel.isOperationFinished) R.string.deposit_terminate_success_title
                else R.string.deposit_terminate_success_partial_title),
            description = message ?: stringResource(
                if (viewModel.isOperationFinished) R.string.deposit_terminate_success_description
                else R.string.deposit_operation_success_partial_description),
            closeButton = ResultScreenButtonData.close { onCloseClicked() })
    }

    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit,
    ) {
        // Title and message are ignored, so the failure screen always shows fixed texts. Retry
        // goes back through onRetryClicked.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.deposit_terminate_failure_title),
            description = stringResource(R.string.deposit_operation_failure_description),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            actionButton = ResultScreenButtonData.retry { onRetryClicked() })
    }

    @Preview
    @Composable
    private fun SuccessPreview() { SignSuccess(null, null, false, false, {}) }

    @Preview
    @Composable
    private fun FailurePreview() { SignFailure(null, null, false, false, {}, {}) }
}
