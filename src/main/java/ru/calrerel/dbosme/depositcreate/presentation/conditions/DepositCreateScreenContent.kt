/*
 * Draws the deposit-creation conditions screen from one view-state snapshot. It shows either a
 * full-screen network error with a retry action, or a form with amount, term and deposit-condition
 * pickers and a continue button. The pickers are composables on the fragment. Each one reports
 * edits and focus loss back to the fragment's view model through method references. The screen
 * keeps no state of its own apart from the scroll position, so changed values reach it only as a
 * new state on recomposition.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800

@Composable
fun DepositCreateScreenContent(
    paddingValues: PaddingValues,
    state: DepositCreateViewState,
    fragment: DepositCreateFragment
) {
    // When this flag is set, the error screen replaces the whole form, so none of the pickers or
    // the button are composed.
    if (state.showNetworkScreen) {
        ErrorScreenCell(
            type = ErrorScreenType.NetworkError,
            onActionClick = NetworkRetry(fragment.viewModel),
        )
    } else {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.colorNeutral800)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1f makes this inner column fill the height left over and scroll inside it, so
            // the continue button below stays at the bottom of the outer column instead of
            // scrolling away with the pickers.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colors.colorNeutral800)
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Passing this gives the picker the ColumnScope. The arguments are positional, so
                // their order must match the picker's parameter list.
                fragment.AmountPicker(
                    this,
                    state.amountText,
                    state.minAmount,
                    state.maxAmount,
                    state.maxErrorAmount,
                    state.amountHasError,
                    fragment.viewModel::onTextAmountChanged,
                    state.amountSlider,
                    state.amountFloatRange,
                    fragment.viewModel::onSliderAmountChanged,
                    fragment.viewModel::onTextAmountFocusLost
                )
                fragment.TermPicker(
                    this,
                    state.textTerm,
                    state.minTerm,
                    state.maxTerm,
                    fragment.viewModel::onTextTermChanged,
                    state.sliderTerm,
                    state.termRange,
                    fragment.viewModel::onSliderTermChanged,
                    fragment.viewModel::onTextTermFocusLost
                )
                Spacer(modifier = Modifier.height(16.dp))
                fragment.DepositConditionsPicker(
                    this,
                    state.depositConditions,
                    fragment.viewModel::onConditionsSelected
                )
            }
            // The button appears only when the state allows it and the view model also reports
            // that the user can sign. isNextStepEnabled then controls whether the shown button is
            // enabled.
            if (state.showContinueButton && fragment.viewModel.canUserSignAction()) {
                fragment.ContinueButton(state.isNextStepEnabled, fragment.viewModel::onContinueClicked)
            }
        }
    }
}
