/*
 * Shows the SMS-signing screen for an employee payment on top of SmsSignFragment. The sign data
 * arrives as a fragment argument written by getStartBundle and is handed to the view model through
 * Koin parameters. The success and failure composables replace the base screens with fixed
 * resource texts. On the failure screen, tapping the phone number checks the CALL_PHONE
 * permission: it dials at once, asks for the permission through the launcher, or opens the
 * settings dialog. View events from the base class are turned into navigator calls.
 */
package ru.calrerel.dbosme.services.presentation.employee

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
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
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.navigation.IEmployeePaymentNavigator
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class EmployeePaymentSmsFragment : SmsSignFragment() {

    /**
     * signData is passed as a Koin parameter, so the arguments are read when the view model is
     * first created.
     */
    override val viewModel: EmployeePaymentSmsViewModel by viewModel {
        parametersOf(signData)
    }

    /**
     * The navigator is resolved with this fragment as its parameter and is used for dialing and
     * for moving between screens.
     */
    private val navigator: IEmployeePaymentNavigator by inject {
        parametersOf(this)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts,
     * which the Activity Result API requires. A denied result opens the settings dialog only when
     * the system will no longer prompt for the permission.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A grant from the launcher ends in the same dialing path as an already granted
            // permission.
            onCallClicked()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
            showPermissionSettingsDialog(
                this,
                this,
                getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
            )
        }
    }

    // region ENTRY DATA

    private val signData: String
        get() = requireNotNull(arguments?.getString(ARG_SIGN_DATA) ?: emptyString())

    // endregion

    // region COMPOSE UI

    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
    ) {
        // The passed title, message and animation flags are not used; the screen always shows the
        // Wait result with the payroll-project success texts.
        ResultScreenCell(
            type = ResultType.Wait,
            title = stringResource(R.string.services_payroll_project_payment_sign_success_with_pp),
            description = stringResource(R.string.services_payroll_project_payment_sign_success_with_pp_description),
            closeButton = ResultScreenButtonData.close({ onCloseClicked() }),
        )
    }

    /**
     * Replaces the base failure screen with a Fail result whose description holds a tappable phone
     * number.
     */
    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit,
    ) {
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.services_payroll_project_payment_sign_error),
            description = MessageWithPhoneNumber(
                text = stringResource(R.string.services_payroll_project_failure_text_with_phone),
                onPhoneNumberClicked = {
                    val deniedMessage =
                        getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    val permission = Manifest.permission.CALL_PHONE
                    when {
                        // If the permission is already granted, the tap dials immediately without
                        // any prompt.
                        ContextCompat.checkSelfPermission(requireContext(), permission) ==
                            PackageManager.PERMISSION_GRANTED -> {
                            onCallClicked()
                        }

                        // When the system reports that a rationale should be shown, which follows
                        // an earlier denial, this branch opens the settings dialog instead of a
                        // new system prompt.
                        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission) -> {
                            showPermissionSettingsDialog(this, this, deniedMessage)
                        }

                        else -> {
                            // On a first request the system prompt is shown, and its result is
                            // handled by requestPermissionLauncher.
                            requestPermissionLauncher.launch(permission)
                        }
                    }
                },
            ),
            closeButton = ResultScreenButtonData.close({ onCloseClicked() }),
        )
    }

    @Preview
    @Composable
    private fun SignSuccessPreview() {
        // Null texts render the same screen as real ones, because the content comes only from
        // string resources.
        SignSuccess(null, null, false, false, {})
    }

    @Preview
    @Composable
    private fun SignFailurePreview() {
        SignFailure(null, null, false, false, {}, onRetryClicked = {})
    }

    /**
     * Opens the dialer through the navigator with a fixed tel: URI.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(requireContext(), "tel:80000000000")
    }

    // endregion

    // region SMS SIGN FRAGMENT

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Close returns to the main screen marked as successful, and NavigateBack goes back to the
     * payment.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> navigator.navigateToMainScreen(isSuccessful = true)
            ViewEvent.NavigateBack -> navigator.navigateBackToPayment()
        }.exhaustive
    }

    // endregion

    companion object {

        /**
         * The same key is used to write the argument in getStartBundle and to read it back in the
         * signData getter.
         */
        private const val ARG_SIGN_DATA = "arg.sign.data"

        /**
         * Callers should build the fragment's arguments with this bundle so that signData is
         * found.
         */
        fun getStartBundle(signData: String): Bundle {
            return Bundle().apply {
                putString(ARG_SIGN_DATA, signData)
            }
        }
    }
}
