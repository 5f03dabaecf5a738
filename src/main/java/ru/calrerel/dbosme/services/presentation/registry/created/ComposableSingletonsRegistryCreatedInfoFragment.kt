package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.services.R

/**
 * List item with the title of the employees list.
 */
internal val employeesListTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.services_payroll_project_employees_list),
        modifier = Modifier
            .padding(bottom = 12.dp),
        color = MaterialTheme.colors.textLightPrimary,
        style = MaterialTheme.typography.title_S_20_Medium,
    )
}
