/*
 * Shows the SMS-confirmation result screens for cancelling a payment, built on the shared SMS
 * signing fragment. The fragment reads its pre-sign data from the arguments bundle that
 * getStartBundle creates and hands that data to a Koin-built view model. It draws its own failure
 * and success screens. Tapping the phone number in a failure message runs a CALL_PHONE permission
 * check, and that check ends in a call, a settings dialog or a permission request. View-model
 * events are routed to the injected navigator, which either closes the flow or goes back.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.smsconfirm.R
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

@Suppress("TooManyFunctions")
internal class PaymentCancelSmsConfirmFragment : SmsSignFragment() {

    /**
     * Koin receives the fragment itself as a parameter when it builds the navigator.
     */
    private val navigator: IPaymentCancelSmsNavigator by inject { parametersOf(this) }
    /**
     * The view model is created lazily, so getPreSignData runs on first access, and the arguments
     * must already be set by then.
     */
    override val viewModel: PaymentCancelSmsViewModel by viewModel { parametersOf(getPreSignData()) }

    /**
     * The launcher is registered while the field is initialised, because activity-result launchers
     * must be registered before the fragment is started. If the permission is denied while a
     * rationale could still be shown, nothing happens.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                onCallClicked()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CALL_PHONE
                )
            ) {
                // A permanent denial points the user to the settings dialog.
                showPermissionSettingsDialog(
                    this,
                    this,
                    getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                )
            }
        }

    @Suppress("unused")
    @OptIn(ExperimentalAnimationApi::class)
    @Preview(device = "spec:width=374dp,height=709dp,dpi=440", showSystemUi = true, showBackground = true)
    @Composable
    private fun SignFailurePreview() {
        // A null title previews the plain Fail variant with the default unsuccessful description.
        SignFailure(null, null, false, false, {}) {}
    }

    @Suppress("unused")
    @OptIn(ExperimentalAnimationApi::class)
    @Preview(device = "spec:width=374dp,height=709dp,dpi=440", showSystemUi = true, showBackground = true)
    @Composable
    private fun SignFailure505Preview() {
        // A non-null title switches the preview to the SomethingWentWrong variant with the
        // server-error message.
        SignFailure(emptyString(), null, false, false, {}) {}
    }

    @Suppress("unused")
    @OptIn(ExperimentalAnimationApi::class)
    @Preview(device = "spec:width=374dp,height=709dp,dpi=440", showSystemUi = true, showBackground = true)
    @Composable
    private fun SignSuccessPreview() {
        SignSuccess(null, null, false, false) {}
    }

    private fun onCallClicked() {
        // Hands the navigator a fixed tel: URI to dial.
        navigator.navigateToPhoneCall(requireContext(), "tel:88000000000")
    }

    @Composable
    override fun OtherErrorScreen(title: String?, fadeInAnimation: Boolean, onCloseClicked: () -> Unit, onRetryClicked: (() -> Unit)?) {
        // The caller's retry callback is dropped and null is passed to the base implementation in
        // its place.
        super.OtherErrorScreen(title, fadeInAnimation, onCloseClicked, null)
    }

    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // The title chooses the variant and its text is never shown. For example, title null with
        // message null gives Fail plus the unsuccessful description, while title "x" with message
        // null gives SomethingWentWrong plus the 5xx message. A non-null message always wins over
        // both defaults.
        val resultType = if (title == null) ResultType.Fail else ResultType.Error.SomethingWentWrong
        val resultTitle = stringResource(id = R.string.sms_payment_cancel_unsuccess_title)
        val messageText = message ?: if (title == null) {
            stringResource(id = R.string.sms_payment_cancel_unsuccess_description)
        } else {
            stringResource(id = R.string.sms_payment_cancel_server_status_5xx_message)
        }
        ResultScreenCell(
            type = resultType,
            title = resultTitle,
            description = MessageWithPhoneNumber(
                text = messageText,
                onPhoneNumberClicked = {
                    val deniedMessage =
                        getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    // Call directly if allowed, otherwise point to settings or ask for the permission
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // The permission is already granted here, so the call starts without a
                        // prompt.
                        onCallClicked()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CALL_PHONE
                        )
                    ) {
                        showPermissionSettingsDialog(this, this, deniedMessage)
                    } else {
                        // Also reached when the user has permanently denied the permission; the
                        // launcher then reports denial and the settings dialog is shown.
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            ),
            closeButton = ResultScreenButtonData.close { onCloseClicked() }
        )
    }

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        // Only the success title is shown, and the message argument is not displayed.
        ResultScreenCell(
            type = ResultType.Success,
            title = stringResource(id = R.string.sms_payment_cancel_success_title),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
    }

    /**
     * Returns empty extras instead of the fragment's defaults, so view-model creation gets no
     * arguments-backed extras. Its input comes only through the Koin parameters.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onNewEvent(event: ViewEvent) {
        // The trailing exhaustive turns the when into an expression, so every ViewEvent subtype
        // has to be handled.
        when (event) {
            is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
            ViewEvent.NavigateBack -> navigator.navigateUp(this)
        }.exhaustive
    }

    companion object {

        private const val ARG_PRESIGN_DATA = "arg.presign.data"

        /**
         * This bundle is what getPreSignData expects, and both sides rely on the same key.
         */
        fun getStartBundle(preSignData: PaymentCancelPreSignData): Bundle {
            return Bundle().apply {
                putParcelable(ARG_PRESIGN_DATA, preSignData)
            }
        }

        /**
         * requireNotNull throws IllegalArgumentException if the fragment has no arguments or the
         * key holds no PaymentCancelPreSignData.
         */
        fun PaymentCancelSmsConfirmFragment.getPreSignData(): PaymentCancelPreSignData = requireNotNull(
            arguments?.let { BundleCompat.getParcelable(it, ARG_PRESIGN_DATA, PaymentCancelPreSignData::class.java) }
        )
    }
}
