/*
 * Runs the SMS-code signing step for a registry and supplies the screens that the SmsSignFragment
 * base class shows for each outcome. The registry's pre-sign data reaches the fragment through its
 * arguments, which are written by getStartBundle and read once by preSignData. That data goes to
 * the ViewModel and also drives the success screen's optional pay button. Navigation requests and
 * ViewModel events are routed to IRegistryNavigator. A phone link on the failure screen leads
 * through a CALL_PHONE permission check before dialling.
 */
package ru.calrerel.dbosme.services.presentation.registry.sms

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.smsconfirm.base.SmsSignFragment
import ru.calrerel.dbosme.smsconfirm.base.ViewEvent
import ru.calrerel.dbosme.services.R as ServicesR
import ru.calrerel.dbosme.smsconfirm.R as SmsConfirmR

/**
 * Must be started with arguments built by getStartBundle, because the pre-sign data is required as
 * soon as the ViewModel or the success screen first uses it.
 */
internal class RegistrySmsFragment : SmsSignFragment() {
    /**
     * Read once and cached. requireNotNull throws IllegalArgumentException if there are no
     * arguments or the parcelable under ARG_PRESIGN_DATA is missing.
     */
    private val preSignData by lazy {
        requireNotNull(
            arguments
                ?.let { bundle ->
                    BundleCompat.getParcelable(
                        bundle,
                        ARG_PRESIGN_DATA,
                        RegistryPreSignData::class.java
                    )
                }
        )
    }

    /**
     * Passing preSignData as a Koin parameter forces it to be read when the ViewModel is first
     * created, so any missing argument fails at that point.
     */
    override val viewModel: RegistrySmsViewModel by viewModel { parametersOf(preSignData) }

    /**
     * The fragment itself is passed as a parameter to the navigator's Koin definition.
     */
    private val navigator: IRegistryNavigator by inject { parametersOf(this) }

    /**
     * Registered while the fragment is being created, as the Activity Result API requires. A
     * denial the system will no longer prompt for opens the settings dialog, and a grant dials
     * straight away.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                onCallClicked()
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                showPermissionSettingsDialog(this, this, getString(R.string.framework_permission_denied_message))
            }
        }

    /**
     * Hands a fixed tel: URI to the navigator. requireContext throws if the fragment is not
     * attached, so this is only called from UI callbacks.
     */
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(
            requireContext(),
            "tel:80000000000",
        )
    }

    /**
     * Ignores the supplied close and retry callbacks and the animation flag. It shows only a close
     * button, which pops this fragment, so this screen offers no retry.
     */
    @Composable
    override fun NetworkErrorScreen(
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: () -> Unit
    ) {
        ResultScreenCell(
            type = ResultType.Error.SomethingWentWrong,
            title = stringResource(R.string.framework_error_cannot_load_data),
            description = stringResource(SmsConfirmR.string.sms_payment_cancel_server_status_5xx_message),
            closeButton =
                ResultScreenButtonData.close(
                    onClick = { navigator.popBackStack(this@RegistrySmsFragment) }
                ),
        )
    }

    @Composable
    override fun OtherErrorScreen(
        title: String?,
        fadeInAnimation: Boolean,
        onCloseClicked: () -> Unit,
        onRetryClicked: (() -> Unit)?
    ) {
        // Keyed on Unit, so the pop is launched once when this screen first enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            navigator.popBackStack(this@RegistrySmsFragment)
        }
        // view is null before onCreateView and after onDestroyView. In that case no toast is
        // shown, but the pop above still happens.
        this.view
            ?.let {
                Toast2.ErrorToastBuilder(it)
                    .withTitle(stringResource(R.string.framework_error_cannot_load_data))
                    .withMessage(stringResource(SmsConfirmR.string.sms_payment_cancel_server_status_5xx_message))
                    .withDuration((ERROR_TOAST_MARGIN_BOTTOM * LocalDensity.current.density).toInt())
                    .show()
                    // The builder's show() only builds the snackbar; this call displays it.
                    .show()
            }
    }

    /**
     * The title and message from the base class are replaced by fixed service strings. The phone
     * link inside the description leads to a dial, a settings dialog or a permission prompt,
     * depending on the current CALL_PHONE state.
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
            title = stringResource(ServicesR.string.services_payroll_project_payment_sign_error),
            description =
                MessageWithPhoneNumber(
                    text = stringResource(ServicesR.string.services_payroll_project_failure_text_with_phone),
                    onPhoneNumberClicked = {
                        val result = requestPermissionLauncher
                        val context = this@RegistrySmsFragment
                        val text =
                            context.getString(R.string.framework_permission_denied_message)

                        if (ContextCompat.checkSelfPermission(
                                context.requireContext(),
                                Manifest.permission.CALL_PHONE
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // Already granted, so it dials without any prompt.
                            onCallClicked()
                        } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                                context.requireActivity(),
                                Manifest.permission.CALL_PHONE
                            )
                        ) {
                            showPermissionSettingsDialog(context, context, text)
                        } else {
                            // The result arrives in requestPermissionLauncher's callback, which
                            // dials on a grant.
                            result.launch(Manifest.permission.CALL_PHONE)
                        }
                    }
                ),
            closeButton =
                ResultScreenButtonData.close(
                    onClick = { navigator.popBackStack(this@RegistrySmsFragment) }
                ),
        )
    }

    /**
     * The close button calls navigateBackFromCreatedInfo(true) instead of popping the fragment.
     * The pay button appears only when preSignData.withPayDoc is false.
     */
    @Composable
    override fun SignSuccess(
        title: String?,
        message: String?,
        fadeInAnimation: Boolean,
        expandAnimation: Boolean,
        onCloseClicked: () -> Unit
    ) {
        ResultScreenCell(
            type = ResultType.Wait,
            title = title,
            description = message,
            closeButton =
                ResultScreenButtonData.close(
                    onClick = { navigator.navigateBackFromCreatedInfo(true) }
                ),
            actionButton =
                if (!preSignData.withPayDoc) {
                    // Reopens payment for the same registry with withPayDoc set to true.
                    // amountSum, currency, payeeAccountNumber and residentCode must all be
                    // non-null here. If any of them is null, the click throws
                    // NullPointerException.
                    ResultScreenButtonData(
                        text = stringResource(ServicesR.string.services_payroll_project_payment_sign_pay),
                        onClick = {
                            navigator.navigateToPaymentFromSms(
                                RegistryPaymentData(
                                    registryId = preSignData.registryId,
                                    regNum = preSignData.regNum,
                                    amountSum = preSignData.amountSum!!,
                                    currency = preSignData.currency!!,
                                    payeeAccountNumber = preSignData.payeeAccountNumber!!,
                                    residentCode = preSignData.residentCode!!,
                                    withPayDoc = true,
                                    rboDocNum = preSignData.rboDocNum,
                                )
                            )
                        }
                    )
                } else {
                    null
                },
        )
    }

    /**
     * Close leaves for the main screen. NavigateBack removes only this fragment from the back
     * stack.
     */
    override fun onNewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.Close -> navigator.navigateToMainScreen(true)
            ViewEvent.NavigateBack -> navigator.popBackStack(this@RegistrySmsFragment)
        }.exhaustive
    }

    /**
     * Preview of the failure screen, using null texts, disabled animations and no-op callbacks.
     */
    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    private fun SignFailurePreview() {
        SignFailure(
            null, null,
            false,
            false,
            {},
            {}
        )
    }

    /**
     * Preview of the success screen, using null title and message and a no-op close callback.
     */
    @Preview(showBackground = true, showSystemUi = true)
    @Composable
    private fun SignSuccessPreview() {
        SignSuccess(
            null, null, false, false, {}
        )
    }

    companion object {

        /**
         * Builds the arguments that preSignData reads back. It uses the same ARG_PRESIGN_DATA key,
         * so the two must stay in step.
         */
        fun getStartBundle(
            preSignData: RegistryPreSignData
        ): Bundle =
            Bundle().apply {
                putParcelable(
                    ARG_PRESIGN_DATA,
                    preSignData
                )
            }

        private const val ARG_PRESIGN_DATA = "arg.presign.data"
        /**
         * Multiplied by the screen density in OtherErrorScreen. For example, at density 2.0 this
         * gives 144.
         */
        private const val ERROR_TOAST_MARGIN_BOTTOM = 72
    }
}
