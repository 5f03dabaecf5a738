/*
 * Shows the SMS confirmation screen for cancelling an SBP payment, supplying this flow's error,
 * failure and success screens as overrides of SmsSignFragment. Pre-sign data travels in the
 * fragment arguments: getStartBundle stores it, and getPreSignData reads it back to build the view
 * model. Screen buttons send ViewEvents to onNewEvent, which turns them into navigator calls that
 * either close the flow with a success flag or step back. On a failed signature, tapping the phone
 * number starts a call after a CALL_PHONE permission check.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class SbpPaymentCancelSmsConfirmFragment : SmsSignFragment() {

    /**
     * Koin resolves the navigator lazily on first use and passes this fragment as its parameter.
     */
    private val navigator: ISbpPaymentCancelSmsNavigator by inject { parametersOf(this) }

    /**
     * The view model is built lazily on first access, and the pre-sign data is read from the
     * arguments at that point. Arguments from getStartBundle must therefore be set before the view
     * model is touched, or requireNotNull throws.
     */
    override val viewModel: SbpPaymentCancelSmsViewModel by viewModel {
        parametersOf(getPreSignData(this))
    }

    /**
     * The launcher is registered in a field initializer so that it exists before the fragment is
     * created, as the Activity Result API requires. If the permission is granted, the call is
     * placed. If it is denied, nothing happens.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onCallClicked()
            }
        }

    // Empty extras instead of the fragment's own defaults
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    @Composable
    override fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?,
    ) {
        // Close is routed through onNewEvent as NavigateBack. The retry callback is passed through
        // unchanged and may be null.
        ErrorScreenCell(
            type = ErrorScreenType.GeneralError(title),
            onCloseClick = { onNewEvent(ViewEvent.NavigateBack) },
            onRetryClick = onRetryClicked,
            generalErrDefaultDescriptionId = R.string.framework_retry_load_alt,
            retryBtnTextId = R.string.framework_action_retry,
            config = ResultScreenConfig.Default.copy(fadeInAnimation = fadeInAnimation)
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

        // There are three cases. If the permission is already granted, the call starts at once. If
        // the system asks for a rationale because the user denied it before, a settings dialog
        // with the denial message is shown. Otherwise the system prompt is launched, and
        // requestPermissionLauncher places the call if the user grants it.
        fun onPhoneClicked(string: String) {
            val errorMessage = getString(R.string.framework_permission_denied_message)
            when {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED -> onCallClicked()
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                ) ->
                    showPermissionSettingsDialog(
                        fragment = this,
                        context = this,
                        warningText = errorMessage,
                    )

                else -> requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
            }
        }

        // A null title or message falls back to this flow's unsuccessful-cancel resources. Close
        // steps back with NavigateBack rather than closing the flow.
        ResultScreenCell(
            type = ResultType.Fail,
            title = title ?: stringResource(ru.calrerel.dbosme.smsconfirm.R.string.sms_sbp_payment_cancel_unsuccess_title),
            description = MessageWithPhoneNumber(
                text = message
                    ?: stringResource(ru.calrerel.dbosme.smsconfirm.R.string.sms_sbp_payment_cancel_unsuccess_description),
                onPhoneNumberClicked = ::onPhoneClicked
            ),
            closeButton = ResultScreenButtonData.close { onNewEvent(ViewEvent.NavigateBack) },
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation,
                expandAnimation = expandAnimation,
            )
        )
    }

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        // Fixed success resources are always shown, so the passed title and message do not change
        // the text. Close runs the given onCloseClicked.
        ResultScreenCell(
            type = ResultType.Success,
            title = stringResource(ru.calrerel.dbosme.smsconfirm.R.string.sms_sbp_payment_cancel_success_title),
            description = stringResource(ru.calrerel.dbosme.smsconfirm.R.string.sms_sbp_payment_cancel_success_description),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
            config = ResultScreenConfig.Default.copy(
                fadeInAnimation = fadeInAnimation,
                expandAnimation = expandAnimation,
            )
        )
    }

    /**
     * This is reached only once CALL_PHONE is granted, either checked directly or through the
     * launcher callback, and it hands a fixed tel: URI to the navigator.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88000000000")
    }

    /**
     * Close ends the whole flow and reports isSuccess, while NavigateBack moves one step back
     * through navigateUp.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
            ViewEvent.NavigateBack -> navigator.navigateUp(this)
        }.exhaustive
    }

    companion object {
        private const val ARG_PRESIGN_DATA = "arg.presign.data"

        /**
         * Throws IllegalArgumentException if the arguments are missing or hold no parcelable under
         * ARG_PRESIGN_DATA, for example when the fragment was not started with getStartBundle.
         */
        fun getPreSignData(fragment: SbpPaymentCancelSmsConfirmFragment): SbpPaymentCancelPreSignData {
            return requireNotNull(BundleCompat.getParcelable(
                requireNotNull(fragment.arguments),
                ARG_PRESIGN_DATA,
                SbpPaymentCancelPreSignData::class.java
            ))
        }

        /**
         * Builds the bundle that getPreSignData later reads; callers set it as the fragment's
         * arguments.
         */
        fun getStartBundle(preSignData: SbpPaymentCancelPreSignData): Bundle {
            return Bundle().apply {
                putParcelable(ARG_PRESIGN_DATA, preSignData)
            }
        }
    }
}
