/*
 * Shows one deposit account as a row: a currency icon on the left, then a muted label line above a
 * larger amount line. All text and the icon resource come already built from
 * DepositAccountUiModel, so this composable does no formatting of its own. The preview places the
 * cell inside a card next to a grey arrow, which is how a tappable account row is laid out.
 */
package ru.calrerel.dbosme.deposit.common.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import java.math.BigDecimal

import ru.calrerel.dbosme.deposit.api.data.DepositAccountApiModel
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular

/**
 * The caller's modifier is applied only to the outer Row, so size, padding and click handling are
 * up to the caller; the preview passes weight(1f) here.
 */
@Composable
fun DepositAccountCell(model: DepositAccountUiModel, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A null contentDescription makes accessibility services skip the icon; the currency still
        // reaches them as the symbol at the end of the amount text.
        Image(
            painter = painterResource(model.currencySymbolRes),
            contentDescription = null
        )
        Spacer(Modifier.width(12.dp))
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The label holds the account type title and the shortened account number, drawn
            // smaller and in a muted colour so the amount below stands out.
            Text(
                text = model.formattedLabel,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = model.formattedAmount,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100
            )
        }
    }
}

@Preview
@Composable
private fun DepositAccountCellPreview() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.colorNeutral100
    ) {
        Card(
            modifier = Modifier
                .padding(30.dp)
                .wrapContentHeight()
        ) {
            Row(
                modifier = Modifier.padding(15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) is only available inside a RowScope, which is why it is passed from
                // here. It lets the cell take all the width the arrow leaves, pushing the arrow to
                // the right edge.
                DepositAccountCell(
                    DepositAccountUiModel(
                        DepositAccountApiModel(
                            "12345678901234567890",
                            "Расчётный",
                            BigDecimal(100500),
                            CurrencyCode.RUBLE,
                            DepositAccountType.RETURN_ACCOUNT
                        )
                    ),
                    Modifier.weight(1f)
                )
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right_grey),
                    contentDescription = null
                )
            }
        }
    }
}
