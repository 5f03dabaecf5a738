/*
 * Signs a tranche application under a credit limit by SMS, on top of SmsSignFragment. The tranche
 * model travels in the fragment's arguments bundle made by getStartBundle, is read back when the
 * view model is first created, and is passed to it as a Koin parameter. View events from the base
 * class go to an injected navigator, and success and failure results show as result screens. On
 * the failure screen, tapping the phone number checks the CALL_PHONE permission, requests it or
 * offers the settings dialog, and places the call only once the permission is granted.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.sms_sign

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
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

/**
 * Фрагмент подписания заявки на транш в рамках кредитного лимита
 *
 */
class VklTrancheSaveFragment : SmsSignFragment() {

    companion object {

        private const val EXTRA_TRACHE_DATA = "extra.tranche.data"

        /**
         * requireNotNull throws if the arguments are missing or lack the model under this key, so
         * the fragment must be created with the bundle from getStartBundle.
         */
        private fun getTrancheDataExtra(fragment: VklTrancheSaveFragment): VklTrancheSmsModel {
            return requireNotNull(fragment.arguments?.let {
                BundleCompat.getParcelable(it,
                    EXTRA_TRACHE_DATA,
                    VklTrancheSmsModel::class.java)
            })
        }

        /**
         * Callers set this bundle as the fragment's arguments; it uses the same key that
         * getTrancheDataExtra reads.
         */
        fun getStartBundle(signData: VklTrancheSmsModel): Bundle {
            return Bundle().apply { putParcelable(EXTRA_TRACHE_DATA, signData) }
        }
    }

    /**
     * The delegate is lazy, so the arguments are read on first access, after they have been
     * attached.
     */
    override val viewModel: VklTrancheSmsViewModel by viewModel {
        parametersOf(getTrancheDataExtra(this@VklTrancheSaveFragment))
    }

    /**
     * Replaces the fragment's default extras, which include its arguments, with an empty set, so
     * the view model gets its input only through the Koin parameters above.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    /**
     * Close passes its isSuccess flag on to closeFlow; NavigateBack is matched as a single object.
     */
    override fun onNewEvent(event: ViewEvent) = when (event) {
        is ViewEvent.Close -> navigator.closeFlow(event.isSuccess)
        ViewEvent.NavigateBack -> navigator.navigateBack()
    }.exhaustive

    /**
     * Injected lazily with this fragment as a parameter; both the events and the call action use
     * it.
     */
    private val navigator: VklTrancheSmsNavigator by inject { parametersOf(this) }

    @Composable
    override fun SignFailure(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // Fixed tranche strings are shown instead of the title and message that are passed in.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(R.string.credit_vkl_tranche_fail_screen_title),
            description = MessageWithPhoneNumber(
                text = stringResource(R.string.credit_vkl_tranche_fail_screen_text),
                onPhoneNumberClicked = {
                    val permissionDeniedMessage =
                        getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                    when {
                        // There are three outcomes: if the permission is granted, the call is
                        // made; if a rationale is due, the settings dialog opens; otherwise the
                        // permission is requested.
                        ContextCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.CALL_PHONE
                        ) == PackageManager.PERMISSION_GRANTED -> onCallClicked()
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CALL_PHONE
                        ) -> showPermissionSettingsDialog(
                            this@VklTrancheSaveFragment,
                            this@VklTrancheSaveFragment,
                            permissionDeniedMessage
                        )
                        else -> {
                            // The answer arrives in the requestPermissionLauncher callback below.
                            requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                        }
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
        ResultScreenCell(
            type = ResultType.Success,
            title = stringResource(R.string.credit_vkl_tranche_success_screen_title),
            description = stringResource(R.string.credit_vkl_tranche_success_screen_text),
            closeButton = ResultScreenButtonData.close { onCloseClicked() }
        )
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            onCallClicked()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            )
        ) {
            // A permanent denial leads to the settings dialog; a first denial shows nothing.
            showPermissionSettingsDialog(
                this@VklTrancheSaveFragment,
                this@VklTrancheSaveFragment,
                getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
            )
        }
    }
    /**
     * Dialing goes through the navigator with this fragment's context.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(requireContext(), "tel:88005550100")
    }
}
