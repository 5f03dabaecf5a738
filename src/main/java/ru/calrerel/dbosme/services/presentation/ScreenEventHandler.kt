/*
 * Turns one-off view model events into fragment side effects such as navigation, an import error
 * dialog, a permission request or an error toast. Each event is handled in a new coroutine
 * launched on the given scope. Several branches also send OnCloseSheetEmployee through onInteract,
 * and every event not matched explicitly does only that.
 */
package ru.calrerel.dbosme.services.presentation

import android.Manifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.smsconfirm.R

internal class ScreenEventHandler(
    private val coroutineScope: CoroutineScope,
    private val onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
    private val fragment: PayrollProjectFragment
) : (PayrollProjectViewModel.Event) -> Unit {

    override fun invoke(event: PayrollProjectViewModel.Event) {
        coroutineScope.launch {
            when (event) {
                is PayrollProjectViewModel.Event.NavigateToEmployeePayment -> {
                    // The close interaction is sent before navigating to payment, whereas for the
                    // SMS edit screen it is sent after navigating.
                    onInteract(PayrollProjectViewModel.Interaction.OnCloseSheetEmployee)
                    fragment.navigator.navigateToEmployeePayment(event.employees)
                }

                is PayrollProjectViewModel.Event.ShowImportFileErrorDialog -> {
                    // The event's isRetry flag becomes the dialog's canRetry argument.
                    fragment.onShowImportErrorDialog(
                        title = event.title,
                        msg = event.msg,
                        canRetry = event.isRetry
                    )
                }

                is PayrollProjectViewModel.Event.CheckPermissionAndImportFile -> {
                    // Only the read-storage permission request is launched here; the result goes
                    // to whatever callback filePermissionLauncher was registered with.
                    fragment.filePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }

                is PayrollProjectViewModel.Event.NavigateToRegistryCreatedInfo -> {
                    fragment.navigator.navigateToRegistryCreatedInfo(
                        registryInfo = event.data,
                    )
                }

                is PayrollProjectViewModel.Event.NavigateToRegistrySentInfo -> {
                    fragment.navigator.navigateToRegistrySentInfo(
                        registryInfo = event.data,
                    )
                }

                is PayrollProjectViewModel.Event.NavigateToEmployeeEditSms -> {
                    fragment.navigator.navigateToEmployeeEditSms(
                        signData = event.signData
                    )
                    onInteract(PayrollProjectViewModel.Interaction.OnCloseSheetEmployee)
                }

                // Shows an error toast with a cannot-load-data title and a server-error message.
                // When the fragment has no view, as before its view is created or after it is
                // destroyed, nothing is shown.
                PayrollProjectViewModel.Event.EmployeeEditPreSignError -> {
                    fragment.view?.let {
                        Toast2.ErrorToastBuilder(it)
                            .withTitle(
                                fragment.getString(FrameworkR.string.framework_error_cannot_load_data)
                            )
                            .withMessage(
                                fragment.getString(R.string.sms_payment_cancel_server_status_5xx_message)
                            )
                            .show()
                            .show()
                    }
                }

                else -> {
                    // Any other event only closes the employee sheet.
                    onInteract(
                        PayrollProjectViewModel.Interaction.OnCloseSheetEmployee
                    )
                }
            }
        }
    }
}
