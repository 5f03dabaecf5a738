/*
 * Shows the app bar with the salary record title and a back action for every state except Loading.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.services.R

@Composable
internal fun RegistryInfoScreenTopBar(
    state: RegistryCreatedInfoViewModel.ViewState,
    dispatcher: OnBackPressedDispatcher?
) {
    if (state !is RegistryCreatedInfoViewModel.ViewState.Loading) {
        // A new back action is built on each recomposition; with a null dispatcher, pressing back
        // does nothing.
        AppBar(
            title = stringResource(id = R.string.services_payroll_project_salary_record),
            onBackPressed = RegistryInfoScreenBackAction(dispatcher)
        )
    }
}
