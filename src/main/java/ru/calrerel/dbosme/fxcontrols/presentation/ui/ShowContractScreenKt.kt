/*
 * Shows a read-only summary of the current contract inside a Column and ends with the action
 * button. Every field goes through ContractFieldCell, which skips null values, so blank text,
 * unfilled dates and unmatched enum cases are turned into null and their whole row disappears.
 * isAnotherBankRegistrationChecked decides between the non-resident rows and the registration row,
 * and also picks the number label. A weighted spacer pushes the button to the bottom, and the
 * button reports clicks to state.onActionButtonClicked.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

// Shows a label/value pair; nothing is drawn when the value is missing.
@Composable
private fun ContractFieldCell(label: String, value: String?) {
    // Returning before the first spacer means a missing value leaves no gap at all.
    if (value == null) return
    // Each cell is padded 10dp above and below, so two neighbouring cells end up 20dp apart.
    Spacer(modifier = Modifier.height(10f.dp))
    Text(
        modifier = Modifier
            .heightIn(min = 20.dp)
            .wrapContentWidth(Alignment.CenterHorizontally),
        text = label,
        style = MaterialTheme.typography.text_M_14_Regular,
        color = MaterialTheme.colors.colorNeutral300,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    Text(
        modifier = Modifier
            .heightIn(min = 24.dp)
            .wrapContentWidth(Alignment.CenterHorizontally),
        text = value,
        style = MaterialTheme.typography.text_L_17_Regular,
        color = MaterialTheme.colors.textLightPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
    Spacer(modifier = Modifier.height(10f.dp))
}

@Composable
fun ColumnScope.ShowContractScreen(
    state: FxControlsViewModel.UiState.Success,
) {
    // Keyed on currency and amount, so the formatting reruns only when one of them changes and
    // edits to other fields reuse the cached string.
    val contractAmount = remember(
        state.ui.currentContract.currency,
        state.ui.currentContract.amountValue
    ) {
        val amount = DigitsUtil.formatMoneyWithoutPennyZeroes(
            state.ui.currentContract.amountValue,
        )
        // With a currency the text is the formatted amount, a space, then its symbol; without one
        // it is the formatted amount alone.
        state.ui.currentContract.currency?.let { "$amount ${it.symbol}" } ?: amount
    }
    ContractFieldCell(
        stringResource(R.string.fx_controls_contract_type),
        when (state.ui.currentContract.type) {
            ContractType.IMPORT -> stringResource(R.string.fx_controls_import_contract)
            ContractType.EXPORT -> stringResource(R.string.fx_controls_export_contract)
            ContractType.MIXED -> stringResource(R.string.fx_controls_mixed_contract)
            ContractType.CREDIT -> stringResource(R.string.fx_controls_credit_contract)
            else -> null
        }
    )
    // The field is the same but its label depends on the other-bank flag.
    val numberLabelResId =
        if (state.ui.currentContract.isAnotherBankRegistrationChecked) R.string.fx_controls_unk
        else R.string.fx_controls_contract_number_or_unk
    // ifBlank turns an empty or whitespace-only number into null, so the row is skipped rather
    // than shown empty.
    ContractFieldCell(stringResource(numberLabelResId), state.ui.currentContract.number.text.ifBlank { null })
    // Only a SingleDate.Filled has a formatted string; any other date state hides the row.
    ContractFieldCell(
        stringResource(R.string.fx_controls_contract_start_date),
        (state.ui.currentContract.date as? SingleDate.Filled)?.formattedDateString
    )
    ContractFieldCell(
        stringResource(R.string.fx_controls_contract_currency),
        state.ui.currentContract.currency?.shortName
    )
    // Non-resident rows appear only for other-bank registration, which is the opposite condition
    // to the registration row below.
    if (state.ui.currentContract.isAnotherBankRegistrationChecked) {
        ContractFieldCell(
            stringResource(R.string.fx_controls_non_resident_name),
            state.ui.currentContract.nonResident.name.text.ifBlank { null }
        )
        ContractFieldCell(
            stringResource(R.string.fx_controls_non_resident_country),
            state.ui.currentContract.nonResident.country
        )
        ContractFieldCell(
            stringResource(R.string.fx_controls_contract_end_date),
            (state.ui.currentContract.nonResident.endDate as? SingleDate.Filled)?.formattedDateString
        )
    }
    ContractFieldCell(stringResource(R.string.fx_controls_contract_amount), contractAmount)
    ContractFieldCell(
        stringResource(R.string.fx_controls_operation_code),
        state.ui.currentContract.operationCode
    )
    // Because of this check and the one above, the non-resident rows and the registration row are
    // never shown together.
    if (!state.ui.currentContract.isAnotherBankRegistrationChecked) {
        ContractFieldCell(
            stringResource(R.string.fx_controls_registration),
            when {
                // Branch order matters: when both flags are true the first one wins, and when
                // neither is true the row is hidden.
                state.ui.currentContract.hasMtsRegistration -> {
                    stringResource(R.string.fx_controls_mts_bank_registration)
                }
                state.ui.currentContract.obligationsLessThan600k -> {
                    stringResource(R.string.fx_controls_not_requiring)
                }
                else -> null
            }
        )
    }
    // weight needs ColumnScope, which is why this function is a ColumnScope extension; the spacer
    // takes all the remaining height, so the button sits at the bottom.
    Spacer(
        modifier = Modifier
            .weight(1f)
    )
    // The theme wraps only the button, not the field cells above it.
    UiKitTheme {
        // The label reads send when obligationsLessThan600k is true and next otherwise, but the
        // click handler is the same in both cases.
        AnimatedButton(
            onClick = state.onActionButtonClicked,
            text = stringResource(
                if (state.ui.currentContract.obligationsLessThan600k) R.string.fx_controls_send
                else R.string.fx_controls_next
            ),
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = ButtonVariant.PRIMARY,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 32.dp),
        )
    }
}
