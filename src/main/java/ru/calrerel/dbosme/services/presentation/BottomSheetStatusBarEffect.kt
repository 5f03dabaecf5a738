/*
 * Brings the modal sheet and the status bar in line with the employees state. When the state asks
 * to hide the sheet, it restores the normal status bar color and hides the sheet; otherwise it
 * shows the sheet.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

internal class BottomSheetStatusBarEffect(
    private val state: PayrollProjectViewModel.ViewState.EmployeesContent,
    private val statusBarsBackgroundColor: Color,
    private val modalSheetState: ModalBottomSheetState,
    private val sheetScrimColor: Color,
    private val systemUiController: SystemUiController,
    private val isDarkIcons: Boolean,
) {

    suspend operator fun invoke() {
        if (state.isHideBottomSheet) {
            systemUiController.setStatusBarColor(
                darkIcons = isDarkIcons,
                color = statusBarsBackgroundColor
            )
            // hide and show are suspending animations on ModalBottomSheetState, so this invoke
            // must run inside a coroutine.
            modalSheetState.hide()
        } else {
            // For sheet types other than Select, the status bar takes the scrim color before the
            // sheet appears; a Select sheet leaves the status bar color unchanged.
            if (state.employeeSheetType !is PayrollProjectViewModel.EmployeeSheetType.Select) {
                systemUiController.setStatusBarColor(
                    darkIcons = isDarkIcons,
                    color = sheetScrimColor
                )
            }
            modalSheetState.show()
        }
    }
}
