/*
 * Shows the refill screen's toolbar title, read from the deposit module's string resources, in the
 * theme's text_L_17_Medium typography style.
 */
package ru.calrerel.dbosme.deposit.refill

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium

@Composable
fun DepositRefillToolbarTitle() {
    // The resource class here is the deposit module's R, while the back icon takes its drawable
    // from the framework R.
    Text(
        text = stringResource(R.string.deposit_refill_toolbar_title),
        style = MaterialTheme.typography.text_L_17_Medium
    )
}
