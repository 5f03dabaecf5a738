/*
 * Renders a contracts screen from a success UI state: a header, a hint line, an add-contract
 * button and, when contracts exist, a titled list with an edit toggle. ContractsListScreen draws
 * the fixed top part and calls ContractsList only for a non-empty list. ContractsList builds the
 * title row and a lazy list of ContractCell rows keyed by contract id. Every user action goes up
 * through lambdas held on the state, and nothing here keeps local state. The edit flag and the
 * list therefore change on screen only when a new state is passed in.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.R.string.framework_action_approve
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimaryLink
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.fxcontrols.R.string.fx_controls_add_contract
import ru.calrerel.dbosme.fxcontrols.R.string.fx_controls_begins_from_date
import ru.calrerel.dbosme.fxcontrols.R.string.fx_controls_contracts
import ru.calrerel.dbosme.fxcontrols.R.string.fx_controls_edit
import ru.calrerel.dbosme.fxcontrols.R.string.fx_controls_you_can_choose_or_add
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

@Composable
fun ContractsListScreen(
    state: FxControlsViewModel.UiState.Success,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    // The horizontal padding is applied after the caller's modifier, so it insets every child,
    // including the list rows, by contentHorizontalPadding (20dp unless overridden).
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.padding(horizontal = contentHorizontalPadding),
    ) {
        // The header is called on the success state itself, so it reads the same state as the rest
        // of the screen.
        state.Header()

        Text(
            modifier = Modifier
                .heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            text = stringResource(id = fx_controls_you_can_choose_or_add),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_M_14_Regular,
        )

        Spacer(modifier = Modifier.height(19.dp))

        // Only the button is wrapped in UiKitTheme, so that theme reaches the AnimatedButton and
        // not the surrounding texts.
        UiKitTheme {
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = fx_controls_add_contract),
                onClick = state.onAddContractClicked,
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.SECONDARY,
            )
        }

        // With an empty contract list nothing follows the button: no title, no edit toggle and no
        // lazy list.
        if (state.ui.contracts.isNotEmpty()) ContractsList(state)
    }
}

/**
 * The opt-in is needed for animateItemPlacement on the list rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.ContractsList(state: FxControlsViewModel.UiState.Success) {
    // Together with the row's 20dp top padding, this gives a 32dp gap between the add button and
    // the list title.
    Spacer(modifier = Modifier.height(12.dp))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 8.dp),

        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The 4dp top padding plus the 20dp minimum height gives 24dp, matching the edit toggle's
        // minimum height.
        Text(
            modifier = Modifier
                .padding(top = 4.dp)
                .heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            text = stringResource(id = fx_controls_contracts),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Medium,
        )
        Text(
            modifier = Modifier
                .heightIn(min = 24.dp)
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(start = 12.dp)
                .noRippleClickable(enabled = true) {
                    // The inverted flag is handed to the state rather than stored here. The label
                    // flips between edit and approve only after the state comes back with the new
                    // value.
                    state.onContractListEditingModeChanged(!state.ui.isContractsListEditingEnabled)
                },
            text = stringResource(
                id = if (state.ui.isContractsListEditingEnabled) framework_action_approve else fx_controls_edit,
            ),
            color = MaterialTheme.colors.textLightPrimaryLink,
            style = MaterialTheme.typography.text_L_17_Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    // Navigation-bar insets are used as content padding, so the last row can scroll clear of the
    // system navigation bar.
    LazyColumn(
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        // Ids serve as stable keys, which lets animateItemPlacement slide rows into place when one
        // is removed. LazyColumn requires these keys to be unique, and a duplicate id fails at
        // runtime.
        items(items = state.ui.contracts, key = { it.id }) { contract ->
            ContractCell(
                contract = contract,
                isEditModeEnabled = state.ui.isContractsListEditingEnabled,
                modifier = Modifier.animateItemPlacement(),
                onContractRemovedClicked = { state.onContractRemovedClicked(it) },
                onContractClicked = { state.onContractClicked(it) },
            )
        }
    }
}

@Composable
fun ContractCell(
    contract: Contract,
    isEditModeEnabled: Boolean,
    modifier: Modifier = Modifier,
    onContractRemovedClicked: (Contract) -> Unit,
    onContractClicked: (Contract) -> Unit,
) {
    // The clickable comes before the padding, so the 10dp above and below the content also
    // responds to taps.
    Row(
        modifier = modifier
            .noRippleClickable(enabled = true) { onContractClicked(contract) }
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The remove icon animates in and out with edit mode. Because it sits at the start of the
        // Row, the text column shifts right while the icon is shown.
        AnimatedVisibility(
            visible = isEditModeEnabled,
        ) {
            // An unspecified tint keeps the drawable's own colours instead of recolouring it.
            Icon(
                painter = painterResource(id = R.drawable.ic_remove),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier
                    .padding(end = 12.dp)
                    .noRippleClickable(enabled = true) { onContractRemovedClicked(contract) },
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Copying the date into a local value lets the is-check below smart-cast it to
            // SingleDate.Filled.
            val date = contract.date
            // Building the name and the date suffix as one annotated string puts both on one line
            // in two colours, sharing a single ellipsis.
            val annotatedName = buildAnnotatedString {
                withStyle(style = SpanStyle(color = MaterialTheme.colors.textLightPrimary)) {
                    append(contract.name)
                }
                if (date is SingleDate.Filled) {
                    // When the filled date has no formatted string, only the name is shown. For
                    // example, a contract with a filled date but a null formattedDateString
                    // renders just its name.
                    date.formattedDateString?.let {
                        withStyle(style = SpanStyle(color = MaterialTheme.colors.colorNeutral300)) {
                            // The formatted date is inserted into a format resource. This
                            // composable call works here because the annotated-string builder runs
                            // inline during composition.
                            append(stringResource(id = fx_controls_begins_from_date, it))
                        }
                    }
                }
            }

            // With a single line and an ellipsis, a long name truncates the date suffix first,
            // because the suffix comes last.
            Text(
                modifier = Modifier
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = annotatedName,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Text(
                modifier = Modifier
                    .heightIn(min = 20.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = contract.number.text,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        // The weighted spacer takes the leftover width, pushing the arrow icon to the row's end
        // edge whatever the text length.
        Spacer(modifier = Modifier.weight(1f))

        Icon(
            modifier = Modifier.padding(start = 12.dp),
            painter = painterResource(id = R.drawable.ic_curved_arrow_right_24dp),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
