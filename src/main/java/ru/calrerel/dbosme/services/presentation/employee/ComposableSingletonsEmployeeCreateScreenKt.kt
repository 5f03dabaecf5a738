package ru.calrerel.dbosme.services.presentation.employee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel

object ComposableSingletonsEmployeeCreateScreenKt {

    // Shared composable lambda that shows the employee creation screen with its default state and no-op callbacks
    @JvmField
    val employeeCreateScreenPreview =
        composableLambdaInstance(2055719765, false, @Composable {
            // All callbacks ignore their arguments and do nothing, so this instance only shows the
            // default EmployeeCreate state and reacts to no input.
            EmployeeCreateScreen(
                state = PayrollProjectViewModel.ViewState.EmployeeCreate(),
                onSendClick = { _, _ -> },
                onBackPressed = {},
                onTextFieldsChanged = { _ -> },
                onCallClick = { }
            )
        })
}
