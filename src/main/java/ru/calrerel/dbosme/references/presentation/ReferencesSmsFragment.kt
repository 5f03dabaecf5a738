/*
 * Runs the SMS-signing step for a reference appeal on top of SmsSignFragment, supplying its result
 * screens and routing its view events to the navigator. The view model is built from the
 * ReferenceAppealModel that getStartBundle stores in the fragment arguments, so the fragment must
 * be created with that bundle or the first access to viewModel throws. Both failure paths show one
 * shared fail screen whose phone link places a call only once CALL_PHONE is granted, asking for it
 * through the launcher otherwise. Close and back events are handed to the injected navigator.
 */
package ru.calrerel.dbosme.references.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.references.R
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.navigation.IReferencesNavigator
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent
import ru.calrerel.dbosme.framework.R as FrameworkR

class ReferencesSmsFragment : SmsSignFragment() {
    /**
     * Created lazily on first access, and getPreSignData reads the arguments, so this must not be
     * touched before the arguments are attached.
     */
    override val viewModel: ReferencesSmsViewModel by viewModel {
        parametersOf(
            getPreSignData()
        )
    }

    /**
     * The navigator is resolved with this fragment as its parameter and is used for calls, closing
     * the flow and going back.
     */
    private val navigator: IReferencesNavigator by inject {
        parametersOf(
            this
        )
    }

    /**
     * Registered as a property initializer so it is in place before the fragment is started. Only
     * a grant places the call; a permanent denial opens the settings dialog.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onCallClicked()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                showPermissionSettingsDialog(this, this, getString(FrameworkR.string.framework_permission_denied_message))
            }
        }

    @Composable
    private fun FailScreen(
        onCloseClicked: () -> Unit
    ) {
        // The description's phone link reruns the permission check on every tap, so a grant made
        // in system settings takes effect on the next tap without restarting the screen.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(id = R.string.references_sms_fail_title),
            description = MessageWithPhoneNumber(
                text = stringResource(id = R.string.references_sms_fail_description),
            ) {
                val permissionDeniedMessage =
                    getString(FrameworkR.string.framework_permission_denied_message)
                // Call right away if allowed, otherwise explain or ask for the permission
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    onCallClicked()
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    // This branch is reached when the user has denied the permission before but
                    // not permanently, and it shows the settings dialog rather than the system
                    // prompt.
                    showPermissionSettingsDialog(this, this, permissionDeniedMessage)
                } else {
                    // The result comes back asynchronously to requestPermissionLauncher, which
                    // places the call only if the permission was granted.
                    requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                }
            },
            closeButton = ResultScreenButtonData.close { onCloseClicked() }
        )
    }

    /**
     * Hands a fixed tel: URI to the navigator; the number does not come from the appeal model or
     * the sign result.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(
            context = requireContext(),
            phoneNumber = "tel:88005550100"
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
        // Shows the module's own success title with no description in place of the title and
        // message supplied by the base class.
        ResultScreenCell(
            type = ResultType.Success,
            title = getString(R.string.references_sms_success_title),
            description = null as String?,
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
        onRetryClicked: () -> Unit,
    ) {
        // No retry button is offered here; a sign failure and any other error end in the same
        // screen, which has only a close button.
        FailScreen(onCloseClicked = onCloseClicked)
    }

    @Composable
    override fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?,
    ) {
        FailScreen(onCloseClicked = onCloseClicked)
    }

    /**
     * Close passes whether signing succeeded on to closeFlow, and NavigateBack pops this fragment.
     * Because the when is used as an expression with no else branch, adding a ViewEvent subtype
     * stops this from compiling until it is handled.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> {
                navigator.closeFlow(event.isSuccess)
            }
            ViewEvent.NavigateBack -> {
                navigator.navigateUp(this@ReferencesSmsFragment)
            }
        }.exhaustive
    }

    companion object {
        private const val ARG_PRESIGN_DATA = "arg.presign.data"

        /**
         * These are the only arguments the fragment reads, and the model is stored as a Parcelable
         * under ARG_PRESIGN_DATA.
         */
        fun getStartBundle(model: ReferenceAppealModel): Bundle = Bundle().apply {
            putParcelable(ARG_PRESIGN_DATA, model)
        }

        /**
         * Throws IllegalArgumentException when the arguments are absent or hold no model under the
         * key; BundleCompat gives a type-checked read on every API level.
         */
        private fun ReferencesSmsFragment.getPreSignData(): ReferenceAppealModel {
            return requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(it, ARG_PRESIGN_DATA, ReferenceAppealModel::class.java)
                }
            )
        }
    }
}
