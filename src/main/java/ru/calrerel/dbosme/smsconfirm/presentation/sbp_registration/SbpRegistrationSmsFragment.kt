/*
 * Shows the SBP registration SMS-signing screen on top of SmsSignFragment and supplies its own
 * error, success and failure result screens. The sign data arrives in the arguments bundle built
 * by getStartBundle and is passed to the view model on first access. User actions come back as
 * ViewEvent values, which are routed to the navigator. The failure screen's phone link checks the
 * CALL_PHONE permission before dialing.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.smsconfirm.R as SmsR
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

class SbpRegistrationSmsFragment : SmsSignFragment() {

    /**
     * Resolved lazily from Koin, with this fragment passed in as the parameter.
     */
    private val navigator by inject<ISbpRegistrationSmsNavigator> { parametersOf(this) }

    /**
     * The Parcelable stored under ARG_SIGN_DATA becomes the view model's parameter. requireNotNull
     * throws if the fragment was started without arguments or without that key, so callers should
     * build the arguments with getStartBundle.
     */
    override val viewModel: SbpRegistrationSmsViewModel by viewModel {
        parametersOf(
            requireNotNull(arguments?.let { BundleCompat.getParcelable(it, ARG_SIGN_DATA, Parcelable::class.java) })
        )
    }

    /**
     * Registered in a property initializer, so registration happens during construction, as the
     * Activity Result API requires. A granted result dials at once; a denial does nothing.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        callback = { isGranted: Boolean -> if (isGranted) onCallClicked() },
    )

    @Composable
    override fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?
    ) {
        // The title falls back to the flow's own error title. Close goes through onNewEvent as
        // NavigateBack, which navigates up instead of closing the flow.
        ErrorScreenCell(
            type = ErrorScreenType.GeneralError(
                title = title ?: stringResource(SmsR.string.sms_sbp_registration_error_title),
            ),
            onRetryClick = onRetryClicked,
            onCloseClick = { onNewEvent(ViewEvent.NavigateBack) },
            generalErrDefaultDescriptionId = SmsR.string.sms_sbp_registration_error_description,
            retryBtnTextId = R.string.framework_action_retry,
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
        // When isFromProducts returns true, the description is the success text, a blank line,
        // then the first-registration hint. Otherwise it is the success text alone.
        ResultScreenCell(
            type = ResultType.Success,
            title = stringResource(SmsR.string.sms_sbp_registration_success_title),
            description = stringResource(SmsR.string.sms_sbp_registration_success_description) + if (viewModel.isFromProducts()) {
                "\n\n" + stringResource(SmsR.string.sms_sbp_registration_first_success_hint)
            } else {
                emptyString()
            },
            closeButton = ResultScreenButtonData.close { onCloseClicked() }
        )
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
        // A null title or message falls back to the flow's failure strings. The phone number in
        // the message is clickable and leads into the permission check below.
        ResultScreenCell(
            type = ResultType.Fail,
            title = title ?: stringResource(SmsR.string.sms_sbp_registration_unsuccess_title),
            description = MessageWithPhoneNumber(
                text = message ?: stringResource(SmsR.string.sms_sbp_registration_unsuccess_description),
                onPhoneNumberClicked = {
                    val permissionDeniedMessage = getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    when {
                        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED -> {
                            onCallClicked()
                        }
                        // Android returns true here when the user has denied the permission
                        // before, so instead of asking again the app shows a dialog with the
                        // denial message.
                        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE) -> {
                            showPermissionSettingsDialog(this, this, permissionDeniedMessage)
                        }
                        else -> {
                            // On the first request, the system prompt appears, and the launcher
                            // dials only if the permission is granted.
                            requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                        }
                    }
                }
            ),
            closeButton = ResultScreenButtonData.close { onCloseClicked() }
        )
    }

    /**
     * Close ends the whole flow and reports whether it was entered from products; NavigateBack
     * only leaves this screen. Because the when is used as an expression, a new ViewEvent subtype
     * without a branch will not compile.
     */
    override fun onNewEvent(event: ViewEvent) = when (event) {
        is ViewEvent.Close -> navigator.closeFlow(viewModel.isFromProducts())
        ViewEvent.NavigateBack -> navigator.navigateUp(this)
    }.exhaustive

    private fun onCallClicked() {
        // Both callers reach this only once CALL_PHONE is granted, either already held or just
        // allowed through the launcher.
        navigator.navigateToPhoneCall(
            context = requireContext(),
            phoneNumber = "tel:88000000000"
        )
    }

    companion object {
        private const val ARG_SIGN_DATA = "arg.sign.data"

        fun getStartBundle(signData: SbpRegistrationSignData) = Bundle().apply {
            putParcelable(ARG_SIGN_DATA, signData)
        }
    }
}
