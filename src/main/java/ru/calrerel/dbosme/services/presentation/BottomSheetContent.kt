/*
 * Renders the body of the employee bottom sheet by choosing one composable from the sheet type
 * held in the employees state. Select shows the employee list, and its pay action calls the
 * fragment's view model directly. Edit and any other unlisted type show the edit actions. EditInfo
 * shows a confirmation whose title and description string resources depend on the modify type.
 * Every other user action leaves through onInteract.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.ModifyType

internal class BottomSheetContent(
    private val state: PayrollProjectViewModel.ViewState.EmployeesContent,
    private val fragment: PayrollProjectFragment,
    private val onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The subject is captured in a local val so each branch can smart-cast it; for example, an
        // EditInfo with modifyType ADD picks the add title and the add description.
        when (val employeeSheetType = state.employeeSheetType) {
            is PayrollProjectViewModel.EmployeeSheetType.Select -> SheetContentEmployees(
                employees = employeeSheetType.employees,
                onPayClicked = {
                    fragment.viewModel.onPayClicked(
                        list = (state.employeeSheetType as PayrollProjectViewModel.EmployeeSheetType.Select).employees
                    )
                }
            )

            is PayrollProjectViewModel.EmployeeSheetType.Edit -> {
                SheetContentEmployeeEdit(
                    canUserSign = fragment.viewModel.canUserSign,
                    onInteract = onInteract
                )
            }

            is PayrollProjectViewModel.EmployeeSheetType.EditInfo -> {
                // When modifyType is null this branch draws nothing in the sheet.
                employeeSheetType.modifyType?.let { modifyType ->
                    val title =
                        when (modifyType) {
                            ModifyType.DEL -> R.string.services_payroll_project_employee_delete_dialog_title
                            ModifyType.ADD -> R.string.services_payroll_project_employee_add_dialog_title
                        }
                    val description =
                        when (modifyType) {
                            ModifyType.DEL -> R.string.services_payroll_project_employee_delete_dialog_description
                            ModifyType.ADD -> R.string.services_payroll_project_employee_add_dialog_description
                        }
                    // The click sends the same modify type back, so the interaction handler
                    // receives whether ADD or DEL was confirmed.
                    SheetContentEmployeeEditInfo(
                        titleRes = title,
                        descriptionRes = description,
                        onClicked = {
                            onInteract(
                                PayrollProjectViewModel.Interaction.OnSheetEmployeeEditInfoClicked(
                                    modifyType
                                )
                            )
                        }
                    )
                }
            }

            else -> {
                // Any sheet type not matched above falls back to the same edit actions as Edit.
                SheetContentEmployeeEdit(
                    canUserSign = fragment.viewModel.canUserSign,
                    onInteract = onInteract
                )
            }
        }
    }
}
