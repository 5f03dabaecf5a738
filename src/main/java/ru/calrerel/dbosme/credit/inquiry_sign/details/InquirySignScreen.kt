/*
 * Renders the sign-details screen only from its parameters: an inquiry's figures, an optional
 * account and two callbacks, with no state of its own. The app bar's back arrow calls onClick and
 * the contract button calls onLearnMoreClicked, so the caller decides what each one does.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.CurrencyUtils.combineWithCurrency
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * An approved inquiry before signing: its amount, term, rate and account, and the button that opens
 * the contract (only for a user who may sign).
 */
@Composable
fun InquirySignScreen(
    productInquiryObject: InquiryListElement,
    accountEntity: AccountEntity?,
    onClick: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    userCanSignEverything: Boolean,
) {
    // The Scaffold padding is applied before the 20dp inner padding, so the content starts below
    // the app bar and is then inset on every side.
    Scaffold(topBar = {
        AppBar(title = stringResource(R.string.credits_inquiry_sign_toolbar_title), onBackPressed = onClick)
    }) { padding ->
        Column(Modifier.padding(padding).padding(20.dp)) {
            Text(stringResource(R.string.credits_inquiry_sign_title), style = MaterialTheme.typography.title_S_20_Bold)
            with(productInquiryObject) {
                // Only the amount goes through combineWithCurrency, with a fixed currency code;
                // months and rate are printed as given, joined by commas, with a percent sign
                // after the rate.
                Text("${combineWithCurrency("810", amount)}, $months, $rate%", style = MaterialTheme.typography.text_L_17_Regular)
            }
            // With a null account, both the account title and the number are left out and the
            // button moves up; no placeholder is shown.
            accountEntity?.let {
                Text(stringResource(R.string.credits_inquiry_sign_account_title), Modifier.padding(top = 24.dp))
                Text(it.number, style = MaterialTheme.typography.text_L_17_Regular)
            }
            // UiKitTheme wraps only the button, so the texts above keep the surrounding
            // MaterialTheme styles.
            UiKitTheme {
                AnimatedButton(
                    modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                    onClick = onLearnMoreClicked,
                    text = stringResource(R.string.credits_inquiry_sign_see_contract_button_label),
                    heightState = ButtonSize.LARGE,
                    buttonTypeState = ButtonVariant.PRIMARY,
                    enabled = userCanSignEverything,
                )
            }
        }
    }
}
