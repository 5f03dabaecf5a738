/*
 * Holds the credit limit screen's composable lambdas as object properties, so each lambda is
 * created once and is not rebuilt on every recomposition. The title reads its text from the
 * module's string resources with the shared typography style. The back icon uses the framework
 * drawable and has no content description. The preview passes fixed sample data into Limits.
 */
package ru.calrerel.dbosme.credit.limit.presentation

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium

internal object ComposableSingletonsCreditLimitScreenKt {

    // Toolbar title
    internal val toolbarTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.credits_limits_toolbar_title),
            style = MaterialTheme.typography.text_L_17_Medium
        )
    }

    // Back navigation icon
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(FrameworkR.drawable.ic_back),
            contentDescription = null
        )
    }

    /**
     * Five sample periods with falling amounts and identical start and end dates. The values are
     * already formatted strings, so LimitPeriodUiModel receives display text, not numbers.
     */
    internal val limitsPreview: @Composable () -> Unit = {
        Limits(
            listOf(
                LimitPeriodUiModel("20 000 000,00 ₽", "24 декабря 2021", "24 июля 2022"),
                LimitPeriodUiModel("15 000 000,00 ₽", "24 декабря 2021", "24 июля 2022"),
                LimitPeriodUiModel("10 000 000,00 ₽", "24 декабря 2021", "24 июля 2022"),
                LimitPeriodUiModel("8 000 000,00 ₽", "24 декабря 2021", "24 июля 2022"),
                LimitPeriodUiModel("5 000 000,00 ₽", "24 декабря 2021", "24 июля 2022")
            )
        )
    }
}
