/*
 * Lays out the details body from one state snapshot and calls the fragment's InformationCard and
 * AccountPicker composables with the fragment as receiver. Both pickers read the same
 * isAccountChangeEnabled flag. Each picker's tap is bound to a fragment method that opens that
 * picker's sheet.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.depositcreate.R

/**
 * Details screen body: optional information card followed by the debit and interest account pickers.
 */
internal class DetailsScreenContent(
        private val state: DepositCreateDetailsViewModel.DetailsViewState,
        private val fragment: DepositCreateDetailsFragment
) {

    /**
     * Makes the instance callable as a composable taking no arguments.
     */
    @Composable
    operator fun invoke() {
        // The 20dp horizontal padding here holds for every child, so the pickers only add vertical
        // spacing.
        Column(
                Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
        ) {

            // The information card is composed only when conditions.information is non-null, and
            // it then gets the 12dp gap above the first picker.
            with(fragment) { state.conditions.information?.let { InformationCard(it) } }
            with(fragment) {
                // The debit account picker. Its tap is routed to showOutAccountSheet on the
                // fragment.
                AccountPicker(
                        title = stringResource(R.string.deposit_create_details_out_account_title),
                        account = state.outAccount,
                        onPickerClicked = ShowOutAccountSheetReference(fragment),
                        isEnabled = state.isAccountChangeEnabled,
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 12.dp)
                )
            }

            with(fragment) {
                // The interest account picker gets 16dp above and 24dp below to close the column.
                // Its tap goes to showPercentAccountSheet.
                AccountPicker(
                        title = stringResource(R.string.deposit_create_details_percent_account_title),
                        account = state.percentAccount,
                        onPickerClicked = ShowPercentAccountSheetReference(fragment),
                        isEnabled = state.isAccountChangeEnabled,
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp, bottom = 24.dp)
                )
            }
        }
    }
}
