/*
 * Shows a message built from a string resource with the minimum and maximum amounts filled in. It
 * also sends a fixed analytics event when the message appears. The amounts arrive as ready-made
 * strings, so no formatting happens here.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.depositcreate.R
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

@Composable
fun InvalidAmountMessageContent(
    minAmount: String,
    maxAmount: String,
    fragment: DepositCreateFragment
) {
    // The key true never changes, so the event is sent once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(true) {
        fragment.analyticsSender.sendEvent(
            AnalyticsEvent(
                "Депозит_Открытие депозита_Открытие депозита_Превышена сумма_показ"
            )
        )
    }
    // minAmount and maxAmount fill the resource's format arguments in that order.
    val message = stringResource(R.string.deposit_create_invalid_amount_message, minAmount, maxAmount)
    Text(
        text = message,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth(),
        style = MaterialTheme.typography.text_M_14_Regular
    )
}
