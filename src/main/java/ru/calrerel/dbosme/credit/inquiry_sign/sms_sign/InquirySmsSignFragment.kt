/*
 * Shows the outcome of signing a credit inquiry by SMS, on top of SmsSignFragment. The
 * InquirySignData packed by getStartBundle is read back from the arguments and handed to the
 * Koin-built view model. View model events are routed to an injected navigator, which either goes
 * back or closes the flow. The failure screen has a tappable phone number that checks the
 * CALL_PHONE permission before calling, and requestPermissionLauncher handles the answer to a
 * permission prompt.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.sms_sign

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.InquirySignData
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class InquirySmsSignFragment : SmsSignFragment(), HasDefaultViewModelProviderFactory {

    /**
     * Koin resolves the navigator lazily on first use, passing this fragment as its parameter.
     */
    private val navigator by inject<InquirySmsSignNavigator> {
        parametersOf(this)
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. A denial without rationale leads to the settings dialog;
     * a denial with rationale does nothing.
     */
    private val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            this.onCallClicked()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
            showPermissionSettingsDialog(
                this,
                this,
                getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
            )
        }
    }

    /**
     * Design-time previews with a fixed sample title and animations switched off.
     */
    @Preview
    @Composable
    private fun SuccessPreview() {
        SignSuccess(
            title = "Овердрафт",
            message = null,
            fadeInAnimation = false,
            expandAnimation = false,
            onCloseClicked = {},
        )
    }

    @Preview
    @Composable
    private fun FailurePreview() {
        SignFailure(
            title = "Овердрафт",
            message = null,
            fadeInAnimation = false,
            expandAnimation = false,
            onCloseClicked = {},
            onRetryClicked = {},
        )
    }

    /**
     * Resolved lazily, so the arguments are read only on first access; getSignData throws if they
     * are missing.
     */
    override val viewModel: InquirySmsSignViewModel by viewModel {
        parametersOf(getSignData(this))
    }

    /**
     * The explicit super selects the interface's default implementation rather than the one
     * inherited from Fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = super<HasDefaultViewModelProviderFactory>.defaultViewModelCreationExtras

    /**
     * Close forwards the success flag to the navigator; NavigateBack only pops back.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
            ViewEvent.NavigateBack -> navigator.navigateBack()
        }
    }

    /**
     * Reached only after CALL_PHONE is granted, either directly or through the launcher callback.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88005550100")
    }

    /**
     * The title comes from viewModel.getErrorTitleId() rather than the title argument, and only a
     * close button is offered, so onRetryClicked is not used.
     */
    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(id = viewModel.getErrorTitleId()),
            description = MessageWithPhoneNumber(
                text = stringResource(id = R.string.credits_inquiry_sms_failure_text),
                onPhoneNumberClicked = {
                    val deniedMessage =
                        getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    // Call directly if permitted, otherwise point to settings or ask for the permission
                    when {
                        // Checks run in order. Granted calls at once. Rationale true means an
                        // earlier denial, so the settings dialog is shown instead of prompting
                        // again. Otherwise the request is launched; once permanently denied it
                        // returns false and the launcher shows the settings dialog.
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED -> onCallClicked()

                        ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CALL_PHONE
                        ) -> showPermissionSettingsDialog(
                            this@InquirySmsSignFragment,
                            this@InquirySmsSignFragment,
                            deniedMessage
                        )

                        else -> requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                },
            ),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
    }

    /**
     * Shows a Wait-type result with the given title and a fixed description string; the message
     * and animation flags are not used.
     */
    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        ResultScreenCell(
            type = ResultType.Wait,
            title = title,
            description = stringResource(id = R.string.credits_inquiry_sms_success_description),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
    }

    companion object {
        /**
         * Shared key, so getStartBundle and getSignData must stay in sync.
         */
        private const val EXTRA_SIGN_DATA = "extra.sign.data"

        /**
         * Build the fragment's arguments with this so that getSignData can find the data.
         */
        fun getStartBundle(signData: InquirySignData): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_SIGN_DATA, signData)
            }
        }

        /**
         * requireNotNull throws IllegalArgumentException when the arguments are null or hold no
         * InquirySignData under the key.
         */
        private fun getSignData(fragment: InquirySmsSignFragment): InquirySignData {
            return requireNotNull(
                fragment.arguments
                    ?.let { BundleCompat.getParcelable(it, EXTRA_SIGN_DATA, InquirySignData::class.java) }
            )
        }
    }
}
