/*
 * Prebuilt composable lambda for the employees list title item. It is a top-level value, so one
 * instance is reused wherever it is placed in a lazy list.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.services.R

/**
 * It has only vertical padding, 36 dp above and 12 dp below, so the title is not inset sideways;
 * it uses the larger title_S_20_Medium style in colorNeutral100.
 */
internal val employeesListTitle: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.padding(
        top = 36.dp,
        bottom = 12.dp
    )
    Text(
        text = stringResource(id = R.string.services_payroll_project_employees_list),
        modifier = modifier,
        color = MaterialTheme.colors.colorNeutral100,
        style = MaterialTheme.typography.title_S_20_Medium
    )
}
