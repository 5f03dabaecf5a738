/*
 * Builds the currency picker sheet: a header with a title and a hint that one or more currencies
 * can be chosen, and a body with one CheckboxRow for each currency in the view model. Each row
 * shows the currency's selected flag, and a tap hands the currency object to the view model, which
 * decides the new selection. Header and body share the same 20 dp side padding, so the text lines
 * up with the rows.
 */
package ru.calrerel.dbosme.accountscreate.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.accountscreate.R
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.CurrenciesSheetViewModel
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold

@Composable
internal fun CurrenciesSheetContent(viewModel: CurrenciesSheetViewModel) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
    ) {
        // Rows follow the order of viewModel.currencies, and an empty list leaves the column
        // blank. The new Boolean from CheckboxRow is ignored and the whole currency is passed on,
        // so the toggling rule lives in onCheckChanged.
        viewModel.currencies.forEach { currency ->
            CheckboxRow(
                isChecked = currency.selected,
                text = currency.name,
                textStyle = MaterialTheme.typography.text_L_17_Regular,
                onCheckedChanged = { viewModel.onCheckChanged(currency) }
            )
        }
    }
}

@Composable
fun CurrenciesSheetHeader() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // heightIn sets a 28 dp minimum height, and wrapContentHeight centres a shorter title
        // vertically inside that space.
        Text(
            text = stringResource(R.string.accounts_create_currency),
            style = MaterialTheme.typography.title_M_24_Bold,
            color = MaterialTheme.colors.colorNeutral100,
            modifier = Modifier.fillMaxWidth().heightIn(min = 28.dp).wrapContentHeight(Alignment.CenterVertically)
        )
        // Same pattern as the title with a 24 dp minimum height, shown in the dimmer neutral
        // colour.
        Text(
            text = stringResource(R.string.accounts_create_you_can_choose_one_or_more),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral300,
            modifier = Modifier.fillMaxWidth().heightIn(min = 24.dp).wrapContentHeight(Alignment.CenterVertically)
        )
    }
}
