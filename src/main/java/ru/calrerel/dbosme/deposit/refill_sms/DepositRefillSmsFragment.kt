/*
 * Shows the SMS signing step for a deposit refill on top of SmsSignFragment. The view model is
 * built from refill data read from the fragment arguments, and view events are passed on to a
 * navigator. Callers must create the arguments with getStartBundle; getSignDataExtra throws when
 * they are missing. The success screen shows success or waiting depending on whether the view
 * model reports the operation finished. The failure screen offers close and retry.
 */
package ru.calrerel.dbosme.deposit.refill_sms

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.os.BundleCompat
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

internal class DepositRefillSmsFragment : SmsSignFragment() {

    /**
     * The refill data is read lazily, on first access to the view model, so the arguments must
     * already be set by then.
     */
    override val viewModel: DepositRefillSmsViewModel by viewModel { parametersOf(getSignDataExtra()) }

    /**
     * The navigator gets this fragment as a Koin parameter.
     */
    private val navigator: DepositRefillSmsNavigator by inject { parametersOf(this) }

    /**
     * The Close event carries whether signing succeeded, and that flag is passed straight to
     * closeFlow.
     */
    override fun onNewEvent(event: ViewEvent) = when (event) {
        ViewEvent.NavigateBack -> navigator.navigateBack()
        is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
    }.exhaustive

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        // An unfinished operation gives a waiting result with partial texts rather than a success.
        val type = if (viewModel.isOperationFinished) ResultType.Success else ResultType.Wait

        ResultScreenCell(
            type = type,
            title = if (viewModel.isOperationFinished) {
                stringResource(R.string.deposit_refill_success_title)
            } else {
                stringResource(R.string.deposit_refill_success_partial_title)
            },
            description = message
                ?: if (viewModel.isOperationFinished) {
                    stringResource(R.string.deposit_refill_success_description)
                } else {
                    stringResource(R.string.deposit_operation_success_partial_description)
                },
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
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
        // The title and message arguments are not read here, so the failure screen always shows
        // the fixed resource texts.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.deposit_refill_failure_title),
            description = stringResource(R.string.deposit_operation_failure_description),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            actionButton = ResultScreenButtonData.retry { onRetryClicked() }
        )
    }

    /**
     * Renders the success branch with no message and empty callbacks.
     */
    @Composable
    private fun SuccessPreview() {
        SignSuccess(
            title = null,
            message = null,
            fadeInAnimation = false,
            expandAnimation = false,
            onCloseClicked = {},
        )
    }

    @Composable
    private fun FailurePreview() {
        SignFailure(
            title = null,
            message = null,
            fadeInAnimation = false,
            expandAnimation = false,
            onCloseClicked = {},
            onRetryClicked = {},
        )
    }

    companion object {

        /**
         * The key written by getStartBundle and read by getSignDataExtra.
         */
        private const val EXTRA_SIGN_DATA = "extra.sign.data"

        fun getStartBundle(
            signData: DepositRefillData,
        ): Bundle = Bundle().apply {
            putParcelable(EXTRA_SIGN_DATA, signData)
        }

        /**
         * requireNotNull throws IllegalArgumentException when there are no arguments or no
         * DepositRefillData under the key. BundleCompat gives a typed read that works across API
         * levels.
         */
        private fun DepositRefillSmsFragment.getSignDataExtra(): DepositRefillData {
            return requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(
                        it, EXTRA_SIGN_DATA, DepositRefillData::class.java
                    )
                }
            )
        }
    }
}
