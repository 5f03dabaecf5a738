/*
 * Renders the step counter line for the success state. It formats the framework_steps string with
 * ui.currentStep and ui.totalSteps as its two format arguments, in that order.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

@Composable
fun FxControlsViewModel.UiState.Success.Stepper() {
    // The resource comes from the framework module's R, not this module's, so its placeholders
    // must accept the current and total step in this order.
    Text(
        modifier = Modifier
            .heightIn(min = 20.dp)
            .wrapContentWidth(Alignment.CenterHorizontally),
        text = stringResource(
            R.string.framework_steps,
            ui.currentStep,
            ui.totalSteps
        ),
        style = MaterialTheme.typography.text_M_14_Regular,
        color = MaterialTheme.colors.textLightPrimary,
    )
}
