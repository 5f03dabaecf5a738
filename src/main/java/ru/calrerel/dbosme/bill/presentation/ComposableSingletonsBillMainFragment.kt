/*
 * Supplies the title and back icon composables for the main bill screen as top-level lambdas, so
 * each is created once and reused.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium

/**
 * Uses the title_S_20_Medium style.
 */
internal val billMainTitle: @Composable() () -> Unit = {
    Text(
        stringResource(id = R.string.bill_main_layout_title),
        style = MaterialTheme.typography.title_S_20_Medium
    )
}

/**
 * Uses the framework module's back drawable with no content description.
 */
internal val billMainBackIcon: @Composable() () -> Unit = {
    Icon(painterResource(id = FrameworkR.drawable.ic_back), null)
}
