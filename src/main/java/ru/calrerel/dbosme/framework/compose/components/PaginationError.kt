/*
 * Shows an inline error row for a failed page load, with a message on the left and a retry button
 * on the right that calls the given onRetry lambda. Width is split by weight, 70 percent to the
 * text and 30 percent to the button, so both stay on one line at any screen width.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.MtsTheme
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

@Composable
fun PaginationError(
    onRetry: () -> Unit,
) {
    // Both labels are resolved through this application context with getString instead of a
    // composable string lookup.
    val context = LocalContext.current.applicationContext
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns children to the top, but the message overrides this to centre itself
        // vertically, with 10dp of padding above and below.
        Text(
            text = context.getString(
                R.string.framework_error_load
            ),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral100,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 0.dp, vertical = 10.dp)
                .weight(0.7f)
        )
        // Wrapping the button in MtsTheme with darkTheme set to false gives it light styling even
        // when the surrounding screen is dark.
        MtsTheme(darkTheme = false) {
            AnimatedButton(
                text = context.getString(
                    R.string.framework_action_retry
                ),
                onClick = { onRetry() },
                modifier = Modifier
                    .weight(0.3f),
                heightState = ButtonSize.SMALL,
                enabledState = EnabledState.DISABLED,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = true
            )
        }
    }

}
