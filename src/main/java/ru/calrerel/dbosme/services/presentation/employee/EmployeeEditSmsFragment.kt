/*
 * Runs the SMS signing screen for a request to modify an employee payroll registry, reusing the
 * SmsSignFragment flow and supplying its own result screens. The RegistryModifySignData written by
 * getStartBundle is read lazily from the fragment arguments and handed to EmployeeEditSmsViewModel
 * as a Koin parameter. Success, failure and network-error states each render a ResultScreenCell
 * whose close button navigates up through the injected IRegistryNavigator. The failure screen's
 * phone link goes through the CALL_PHONE permission flow before placing a call, and ViewEvent
 * values are turned into navigation in onNewEvent.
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
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent

internal class EmployeeEditSmsFragment : SmsSignFragment() {

    /**
     * requireNotNull throws IllegalArgumentException on first access if the arguments are missing
     * or hold no parcelable under ARG_SIGN_DATA. The fragment must therefore be started with the
     * bundle from getStartBundle.
     */
    private val signData: RegistryModifySignData by lazy {
        requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(it, ARG_SIGN_DATA, RegistryModifySignData::class.java)
            }
        )
    }

    /**
     * The factory lambda reads signData, so creating the view model is what first triggers the
     * argument lookup above.
     */
    override val viewModel: EmployeeEditSmsViewModel by viewModel {
        parametersOf(signData)
    }

    /**
     * The navigator is resolved with this fragment passed as a Koin parameter.
     */
    private val navigator: IRegistryNavigator by inject {
        parametersOf(this)
    }

    /**
     * Лаунчер запроса разрешения. При его получении осуществляется звонок по номеру телефона
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            // When the user grants the permission, the call starts at once.
            onCallClicked()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
            // On denial, the settings dialog with the denied message appears only when the system
            // no longer offers a rationale. Otherwise nothing more happens.
            showPermissionSettingsDialog(this, this, getString(R.string.framework_permission_denied_message))
        }
    }

    /**
     * The previews pass null title and message, false animation flags and empty callbacks.
     */
    @Preview
    @Composable
    private fun SignSuccessPreview() {
        SignSuccess(null, null, false, false, {})
    }

    @Preview
    @Composable
    private fun SignFailurePreview() {
        SignFailure(null, null, false, false, {}, {})
    }

    @Composable
    override fun NetworkErrorScreen(
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        // The title and description come from fixed resources, and the only button navigates up.
        ResultScreenCell(
            type = ResultType.Error.SomethingWentWrong,
            title = stringResource(id = R.string.framework_error_cannot_load_data),
            description = stringResource(id = ru.calrerel.dbosme.smsconfirm.R.string.sms_payment_cancel_server_status_5xx_message),
            closeButton = ResultScreenButtonData.close { navigator.navigateUp(this@EmployeeEditSmsFragment) }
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
        // The title and the text come from fixed payroll resources rather than the parameters, and
        // the phone number inside the text is clickable.
        ResultScreenCell(
            type = ResultType.Fail,
            title = stringResource(id = ru.calrerel.dbosme.services.R.string.services_payroll_project_payment_sign_error),
            description = MessageWithPhoneNumber(
                text = stringResource(ru.calrerel.dbosme.services.R.string.services_payroll_project_failure_text_with_phone),
                onPhoneNumberClicked = action@{
                    // The warning text is looked up on each click. If CALL_PHONE is already
                    // granted, the call starts. If the system reports that a rationale should be
                    // shown, the settings dialog appears. Otherwise the system permission request
                    // is launched, and its answer arrives in requestPermissionLauncher.
                    val permissionDeniedWarning =
                        getString(R.string.framework_permission_denied_message)
                    // Если разрешение не выдано - запросить разрешение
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
                        showPermissionSettingsDialog(
                            this,
                            this,
                            permissionDeniedWarning
                        )
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            ),
            closeButton = ResultScreenButtonData.close { navigator.navigateUp(this@EmployeeEditSmsFragment) }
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
        // Success is shown as a waiting result that displays the title and message passed in by
        // the caller.
        ResultScreenCell(
            type = ResultType.Wait,
            title = title,
            description = message,
            closeButton = ResultScreenButtonData.close { navigator.navigateUp(this@EmployeeEditSmsFragment) }
        )
    }

    /**
     * Close goes to the main screen with true passed to the navigator, and NavigateBack navigates
     * up from this fragment.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> {
                navigator.navigateToMainScreen(true)
            }
            ViewEvent.NavigateBack -> {
                navigator.navigateUp(this)
            }
        }.exhaustive
    }

    /**
     * Осуществляет звонок по номеру телефона
     */
    private fun onCallClicked() {
        // Переход к звонку по номеру телефона
        navigator.navigateToPhoneCall(requireContext(), "tel:80000000000")
    }

    companion object {
        /**
         * This key is shared by getStartBundle and the signData lookup, so changing it in one
         * place breaks the other.
         */
        private const val ARG_SIGN_DATA = "arg.sign.data"

        /**
         * Возвращает [Bundle] для перехода в Экран Подписи СМС кода
         *
         * @param data [RegistryModifySignData] переданные данные для подписи заявки на регистра
         * изменения зарплатных выплат
         * @return сформированный [Bundle] для старта экрана
         */
        fun getStartBundle(data: RegistryModifySignData): Bundle {
            // The data is stored as a Parcelable so that signData can later read it back with
            // BundleCompat.getParcelable under the same key.
            return Bundle().apply {
                putParcelable(ARG_SIGN_DATA, data)
            }
        }
    }
}
