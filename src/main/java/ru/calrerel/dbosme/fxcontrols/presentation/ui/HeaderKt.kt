/*
 * Draws the header of the success state: the step counter from Stepper, a 4dp gap, a fixed title
 * string and a 16dp gap. It emits its pieces straight into the caller's layout, so they stack
 * vertically only when called inside a Column.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

@Composable
fun FxControlsViewModel.UiState.Success.Header() {
    // Stepper is an extension on the same receiver, so it reads the step numbers from this state.
    Stepper()
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        modifier = Modifier
            .heightIn(min = 28.dp)
            .wrapContentWidth(Alignment.CenterHorizontally),
        text = stringResource(R.string.fx_controls_foreign_exchange_control),
        style = MaterialTheme.typography.title_M_24_Medium,
        color = MaterialTheme.colors.colorNeutral100,
    )
    // Separates the header from whatever the caller places next.
    Spacer(modifier = Modifier.height(16.dp))
}
