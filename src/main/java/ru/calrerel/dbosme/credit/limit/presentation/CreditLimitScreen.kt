/*
 * Renders the credit limits screen with Jetpack Compose: a Scaffold with a flat top bar whose back
 * arrow calls onBackPressed, and a body picked from the view state. Loading shows a full-screen
 * loader. Error passes its type and the retry callback to ErrorScreenCell. Loaded hands its model
 * list to Limits, which stacks one LimitItem per period in a scrolling column. The caller owns the
 * state and the callbacks, and the screen keeps only its scroll position.
 */
package ru.calrerel.dbosme.credit.limit.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive

@Composable
fun CreditLimitScreen(
    state: CreditLimit.ViewState,
    onRetryPressed: () -> Unit,
    onBackPressed: () -> Unit
) {
    Scaffold(topBar = { AppBar(onBackPressed) }) {
        // The when is an expression through exhaustive, so the compiler requires a branch for each
        // ViewState case.
        when (state) {
            CreditLimit.ViewState.Loading -> {
                FullScreenLoader()
            }
            is CreditLimit.ViewState.Error -> {
                ErrorScreenCell(state.type, onRetryPressed)
            }
            is CreditLimit.ViewState.Loaded -> {
                Limits(state.model)
            }
        }.exhaustive
    }
}

/**
 * Title and arrow share colorNeutral100 on a colorNeutral800 bar, with zero elevation so no shadow
 * separates it from the content.
 */
@Composable
private fun AppBar(onBackPressed: () -> Unit) = TopAppBar(
    title = {
        Text(
            text = stringResource(R.string.credits_limits),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
    },
    navigationIcon = {
        IconButton(onClick = onBackPressed) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_left),
                contentDescription = null,
                tint = MaterialTheme.colors.colorNeutral100
            )
        }
    },
    backgroundColor = MaterialTheme.colors.colorNeutral800,
    elevation = 0.dp
)

/**
 * Draws only the screen title on the dark surface, with no list or state.
 */
@Composable
private fun DetailsPreview() {
    Surface(color = MaterialTheme.colors.colorNeutral800) {
        Column {
            Text(
                text = stringResource(R.string.credits_limits),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100,
            )
        }
    }
}

/**
 * Shows one limit period: the amount as the main line and the period dates as a smaller grey line.
 */
@Composable
private fun LimitItem(
    amount: String,
    dateRange: Pair<String, String>
) {
    // Padding comes before fillMaxWidth, so the text fills the row width inside the 20 dp side
    // insets.
    Column(modifier = Modifier
        .padding(horizontal = 20.dp, vertical = 10.dp)
        .fillMaxWidth()
    ) {
        Text(
            text = amount,
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
        Spacer(Modifier.height(2.dp))
        // The string resource takes two arguments, the start date then the end date.
        Text(
            text = stringResource(R.string.credits_limits_date_range, dateRange.first, dateRange.second),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300,
        )
    }
}

@Composable
internal fun Limits(list: List<LimitPeriodUiModel>) {
    // verticalScroll composes every item at once, so the whole list is laid out even when it is
    // long.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
    ) {
        // Items keep the list order, and an empty list leaves an empty column with no placeholder.
        list.forEach { LimitItem(it.limit, Pair(it.startPeriodDate, it.endPeriodDate)) }
    }

}
