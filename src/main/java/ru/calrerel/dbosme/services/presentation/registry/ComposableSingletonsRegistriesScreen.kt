/*
 * Prebuilt composable lambdas for a registries list: two uppercase section headers, an empty-state
 * cell and a loading row. Each is a top-level value, so every call site reuses one lambda instance
 * instead of creating a new one on each recomposition. The three list-item lambdas take a
 * LazyItemScope receiver, so they fit the content slot of LazyColumn item calls. loadingSpinner is
 * the exception: it has no receiver and is only passed into UiKitTheme by loadingItem.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.services.R

/**
 * Header for created registries, with 8 dp below and no top padding, unlike sentRegistriesHeader's
 * 20 dp top; uppercase() ignores the device locale.
 */
internal val createdRegistriesHeader: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier
        .padding(
            start = 20.dp,
            end = 20.dp,
            bottom = 8.dp
        )
    Text(
        text = stringResource(id = R.string.services_payroll_project_registry_list_created)
            .uppercase(),
        modifier = modifier,
        color = MaterialTheme.colors.colorNeutral300,
        style = MaterialTheme.typography.text_M_14_Medium
    )
}

/**
 * Header for sent registries; its 20 dp top padding sets it apart from the content above, and 14
 * dp below leaves more room than the created header's 8 dp.
 */
internal val sentRegistriesHeader: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier
        .padding(
            start = 20.dp,
            top = 20.dp,
            end = 20.dp,
            bottom = 14.dp
        )
    Text(
        text = stringResource(id = R.string.services_payroll_project_registry_list_sent)
            .uppercase(),
        modifier = modifier,
        color = MaterialTheme.colors.colorNeutral300,
        style = MaterialTheme.typography.text_M_14_Medium
    )
}

/**
 * Empty-state row that fills the list width, with 22 dp top and 20 dp side insets.
 */
internal val emptySalaryRecordsItem: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 20.dp,
            top = 22.dp,
            end = 20.dp
        )
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // ResultType.Error.Empty selects the empty variant of the shared result cell, shown here
        // with the salary-records-empty text.
        ResultScreenCell(
            ResultType.Error.Empty,
            stringResource(id = R.string.services_payroll_project_salary_records_empty)
        )
    }
}

/**
 * It has no receiver, so it matches the plain composable content parameter of UiKitTheme.
 */
internal val loadingSpinner: @Composable () -> Unit = {
    Spinners.Spinner()
}

// Centered spinner shown as a list item while more data is loading
internal val loadingItem: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 24.dp)
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Wrapping Spinners.Spinner in UiKitTheme makes the spinner draw under that theme.
        UiKitTheme(content = loadingSpinner)
    }
}
