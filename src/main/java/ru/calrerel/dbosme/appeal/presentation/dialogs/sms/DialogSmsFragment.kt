/*
 * Hosts the SMS signing confirmation for an appeal file pre-sign and builds its view model from
 * the pre-sign data stored in the fragment arguments. On success it shows a fixed result screen.
 * On failure it shows a screen with a phone link that places a call once the CALL_PHONE permission
 * is granted. Close and back events from the base class go to the navigator, and the roles flag
 * decides whether Close only steps back or closes the whole flow. Arguments should come from
 * getStartBundle, because getPreSignData requires the parcelable to be present.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs.sms

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.references.navigation.IReferencesNavigator
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class DialogSmsFragment : SmsSignFragment() {

    /**
     * Resolved lazily through Koin, with this fragment passed as a parameter so the navigator can
     * act on it.
     */
    private val navigator: IReferencesNavigator by inject { parametersOf(this@DialogSmsFragment) }

    /**
     * Registered during field initialisation, so it exists before the fragment starts, which the
     * result API requires. A denied permission does nothing, and a granted one places the call
     * right away.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(RequestPermission()) { permissionGranted ->
            if (permissionGranted) {
                onCallClicked()
            }
        }

    /**
     * The view model is created with the pre-sign data, so it fails with IllegalArgumentException
     * if the fragment was opened without that argument.
     */
    override val viewModel: DialogSmsViewModel by viewModel { parametersOf(getPreSignData()) }

    @Composable
    override fun SignSuccess(title: String?, message: String?, fadeInAnimation: Boolean, expandAnimation: Boolean, onCloseClicked: () -> Unit) {
        ResultScreenCell(
            type = ResultType.Success,
            title = getString(R.string.appeal_sign_success_title),
            description = null as String?,
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
    }

    @Composable
    override fun SignFailure(title: String?, message: String?, fadeInAnimation: Boolean, expandAnimation: Boolean, onCloseClicked: () -> Unit, onRetryClicked: () -> Unit) {
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.appeal_sign_failure_title),
            description = MessageWithPhoneNumber(
                text = stringResource(ru.calrerel.dbosme.references.R.string.references_sms_fail_description),
                onPhoneNumberClicked = {
                    val deniedMessage = getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        onCallClicked()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                        showPermissionSettingsDialog(this@DialogSmsFragment, this@DialogSmsFragment, deniedMessage)
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                },
            ),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
    }

    @Composable
    override fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?,
    ) {
        ResultScreenCell(
            type = ResultType.Fail,
            title = getString(R.string.appeal_sign_failure_title),
            description = MessageWithPhoneNumber(
                text = stringResource(ru.calrerel.dbosme.references.R.string.references_sms_fail_description),
                onPhoneNumberClicked = {
                    val deniedMessage = getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        onCallClicked()
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                        showPermissionSettingsDialog(this@DialogSmsFragment, this@DialogSmsFragment, deniedMessage)
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                },
            ),
            closeButton = ResultScreenButtonData.close { onCloseClicked() },
        )
    }

    override fun onNewEvent(event: ViewEvent) {
        // exhaustive makes this when an expression, so adding a ViewEvent subtype without a branch
        // fails to compile.
        when (event) {
            is ViewEvent.Close -> {
                // In the roles flow, Close only pops this screen. Otherwise the whole flow is
                // closed and the success flag is passed on.
                if (isRolesFlow()) navigator.navigateUp(this)
                else navigator.closeFlow(event.isSuccess)
            }

            ViewEvent.NavigateBack -> navigator.navigateUp(this)
        }.exhaustive
    }

    private fun onCallClicked() {
        // PHONE is a tel: URI that the navigator uses to start the call.
        navigator.navigateToPhoneCall(requireContext(), PHONE)
    }

    companion object {

        /**
         * These bundle keys are shared by getStartBundle and the readers below, so they must stay
         * in sync.
         */
        private const val ARG_PRESIGN_DATA = "arg.presign.data"
        private const val IS_ROLES_FLAG = "arg.roles.flag"

        private const val PHONE = "tel:88000000000"

        private fun DialogSmsFragment.getPreSignData(): AppealAttachFileToPresign {
            // This throws when arguments are null or hold no parcelable under ARG_PRESIGN_DATA.
            return requireNotNull(
                arguments?.let { BundleCompat.getParcelable(it, ARG_PRESIGN_DATA, AppealAttachFileToPresign::class.java) },
            )
        }

        private fun DialogSmsFragment.isRolesFlow(): Boolean {
            // It returns false both when arguments are null and when the flag is absent.
            return arguments?.getBoolean(IS_ROLES_FLAG, false) == true
        }

        fun getStartBundle(
            model: AppealAttachFileToPresign,
            isRoles: Boolean = false,
        ): Bundle {
            // For example, getStartBundle(model) stores the model and IS_ROLES_FLAG = false, so
            // Close later calls closeFlow.
            return Bundle().apply {
                putParcelable(ARG_PRESIGN_DATA, model)
                putBoolean(IS_ROLES_FLAG, isRoles)
            }
        }
    }
}
