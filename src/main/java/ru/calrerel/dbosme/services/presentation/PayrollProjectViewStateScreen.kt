/*
 * Draws the payroll project screen for the ViewState it was built with: a loader, an error cell,
 * the tabs screen, the employee creation form, or a registry import result. Callbacks send user
 * actions to the fragment's viewModel, to the onInteract lambda, or to the back-press handlers
 * passed in. The employee form and the import error screen run the same phone-call permission
 * check. That check uses the fragment's callPermissionLauncher, context and activity, so those
 * taps must happen while the fragment is attached.
 */
package ru.calrerel.dbosme.services.presentation

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.Interaction
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.EmployeeCreate
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.EmployeesContent
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.Error
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.Loading
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.RegistryCreatedList
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.RegistryImportSuccess
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.SalaryContent
import ru.calrerel.dbosme.services.presentation.employee.EmployeeCreateScreen
import ru.calrerel.dbosme.services.presentation.registry.RegistryImportSuccessScreen

/**
 * Each instance holds one ViewState snapshot, and invoke reads only this constructor value. When
 * onBackPressedDispatcher is null, the tabs screen's back press does nothing.
 */
internal class PayrollProjectViewStateScreen(
    private val state: PayrollProjectViewModel.ViewState,
    private val fragment: PayrollProjectFragment,
    private val onInteract: (Interaction) -> Unit,
    private val onRegistryImportBackPressed: () -> Unit,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?
) {
    /**
     * The AnimatedVisibilityScope parameter is not read in the body, so the branch depends only on
     * state.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        when (state) {
            is Loading -> {
                FullScreenLoader {
                    // The loader gets a caption only when the Loading state carries text; with
                    // null text its content lambda draws nothing.
                    if (state.text != null) {
                        Text(text = state.text)
                    }
                }
            }
            is Error -> {
                ErrorScreenCell(type = (state.type))
            }
            is EmployeesContent, is SalaryContent -> {
                // Both content states share one tabs screen. Tab switches go to the viewModel by
                // index, and the screen's back press goes to the activity dispatcher.
                fragment.TabsScreen(
                    state = (state),
                    onBackPressed = ({ onBackPressedDispatcher?.onBackPressed() }),
                    onCurrentTabChanged = ({ tabIndex ->
                        fragment.viewModel.onTabClick(tabIndex)
                    }),
                    onInteract = onInteract
                )
            }
            is EmployeeCreate -> {
                EmployeeCreateScreen(
                    state = (state),
                    onSendClick = ({ fio, phone ->
                        fragment.viewModel.onSendEmployeeCreate(
                            fio = (fio),
                            accNumber = (phone)
                        )
                    }),
                    onBackPressed = ({
                        // Leaving the form does not use the back dispatcher. Instead the viewModel
                        // reloads the employee list, and the next state it emits decides what is
                        // shown.
                        fragment.viewModel.getEmployeeList()
                    }),
                    onTextFieldsChanged = ({ fields ->
                        fragment.viewModel.onEmployeeCreateTextFieldsChanged(fields)
                    }),
                    onCallClick = ({
                        // With fragment as receiver, getString, requireContext, requireActivity,
                        // callPermissionLauncher and onCallClicked all resolve to the fragment.
                        // requireContext and requireActivity throw IllegalStateException if the
                        // fragment is detached when the user taps.
                        with(fragment) {
                            val multiplePermissionLauncher = callPermissionLauncher
                            val permissionAlwaysDeniedErrorMessage =
                                getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)

                            // Call right away if permitted, otherwise point to settings or ask for the permission
                            when {
                                // If CALL_PHONE is already granted, the tap goes straight to the
                                // fragment's onCallClicked.
                                ContextCompat.checkSelfPermission(
                                    requireContext(),
                                    Manifest.permission.CALL_PHONE
                                ) ==
                                        PackageManager.PERMISSION_GRANTED ->
                                    onCallClicked()
                                // This is true when the user has denied CALL_PHONE before without
                                // asking not to be asked again. In that case the code shows the
                                // settings dialog with the framework's permission-denied message.
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                    requireActivity(),
                                    Manifest.permission.CALL_PHONE
                                ) -> {
                                    showPermissionSettingsDialog(
                                        fragment,
                                        context = (fragment),
                                        warningText = (permissionAlwaysDeniedErrorMessage)
                                    )
                                }
                                else -> {
                                    // On a first request, or after a permanent denial, the
                                    // launcher is started for CALL_PHONE. The result arrives in
                                    // whatever callback the fragment registered for that launcher.
                                    multiplePermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                                }
                            }
                        }
                    })
                )
            }
            is RegistryCreatedList -> {

            }
            // This state is matched by equality rather than with is, so it carries no data. Its
            // close button calls onRegistryImportBackPressed, the same handler the success screen
            // uses for back.
            PayrollProjectViewModel.ViewState.RegistryImportError -> {
                ResultScreenCell(
                    type = (ResultType.Fail),
                    title = (stringResource(R.string.services_payroll_project_registry_import_error_title)),
                    description = (MessageWithPhoneNumber(
                        text = (stringResource(R.string.services_payroll_project_failure_text_with_phone)),
                        onPhoneNumberClicked = ({
                            // This is the same three-way permission check as the employee form's
                            // call button. Here it runs when the user taps the phone number in the
                            // failure text.
                            with(fragment) {
                                val multiplePermissionLauncher = callPermissionLauncher
                                val permissionAlwaysDeniedErrorMessage =
                                    getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)

                                // Call right away if permitted, otherwise point to settings or ask for the permission
                                when {
                                    ContextCompat.checkSelfPermission(
                                        requireContext(),
                                        Manifest.permission.CALL_PHONE
                                    ) ==
                                            PackageManager.PERMISSION_GRANTED ->
                                        onCallClicked()
                                    ActivityCompat.shouldShowRequestPermissionRationale(
                                        requireActivity(),
                                        Manifest.permission.CALL_PHONE
                                    ) -> {
                                        showPermissionSettingsDialog(
                                            fragment,
                                            context = (fragment),
                                            warningText = (permissionAlwaysDeniedErrorMessage)
                                        )
                                    }
                                    else -> {
                                        multiplePermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                                    }
                                }
                            }
                        })
                    )),
                    closeButton = (ResultScreenButtonData(
                        text = (stringResource(ru.calrerel.dbosme.framework.R.string.framework_close)),
                        onClick = (onRegistryImportBackPressed)
                    ))
                )
            }
            is RegistryImportSuccess -> {
                // Shows the imported registry data, and its back action uses
                // onRegistryImportBackPressed rather than the activity dispatcher.
                RegistryImportSuccessScreen(
                    data = (state.data),
                    onBackPressed = (onRegistryImportBackPressed)
                )
            }
        }.exhaustive
    }
}
