/*
 * Renders a summary of a bill in one column: requisites, payer details, then the goods list, all
 * read from two view-model data snapshots. Each value row goes through RowCellItem with a null
 * click handler and empty PaddingValues, so vertical spacing comes from the column's 20 dp gaps
 * plus the extra top padding on section headers. Every goods entry goes through GoodsItem with
 * ruble amounts formatted by DigitsUtil, and a divider closes the list.
 */
package ru.calrerel.dbosme.bill.presentation.sending

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.presentation.goods.GoodsItem
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

@Composable
fun SendingDetails(
    data: BillMainViewModel.RequisitesData,
    goodsData: BillMainViewModel.GoodsData
) {
    // The spacedBy(20.dp) gap applies between every child, including each GoodsItem and the final
    // Divider.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The 16 dp top padding adds to the column gap, so this header sits further below whatever
        // is above the column.
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(id = R.string.bill_requisites_screen_title),
            style = MaterialTheme.typography.text_L_17_Medium
        )
        RowCellItem(
            title = stringResource(id = R.string.bill_requisites_screen_number_label),
            value = data.numberTextFieldValue.text,
            onClick = null,
            paddingValues = PaddingValues()
        )
        // The date is shown through DateUtil.formatDate rather than as a raw value.
        RowCellItem(
            title = stringResource(id = R.string.bill_requisites_screen_date_title),
            value = DateUtil.formatDate(data.date),
            onClick = null,
            paddingValues = PaddingValues()
        )

        // When no account is selected the row still appears, with its title and an empty value.
        // Otherwise the value is the account type title, a space, then the number as returned by
        // DigitsUtil.formatAndCutAccountNumber.
        RowCellItem(
            title = stringResource(id = R.string.bill_requisites_screen_account_title),
            value = data.selectedAccount?.let {
                "${it.typeTitle} ${DigitsUtil.formatAndCutAccountNumber(it.number)}"
            } ?: emptyString(),
            onClick = null,
            paddingValues = PaddingValues()
        )

        // The 12 dp top padding plus the 20 dp gap sets this section header apart from the
        // requisites rows.
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(id = R.string.bill_requisites_screen_payer_title),
            style = MaterialTheme.typography.text_L_17_Medium
        )

        // The INN text is read through innState, while the other payer fields are read from plain
        // text field values on data.
        RowCellItem(
            title = stringResource(id = R.string.bill_requisites_inn_title),
            value = data.innState.textFieldValue.text,
            onClick = null,
            paddingValues = PaddingValues()
        )
        RowCellItem(
            title = stringResource(id = R.string.bill_requisites_org_name),
            value = data.orgNameTextFieldValue.text,
            onClick = null,
            paddingValues = PaddingValues()
        )
        RowCellItem(
            title = stringResource(id = R.string.bill_requisites_adr_title),
            value = data.orgAdrTextFieldValue.text,
            onClick = null,
            paddingValues = PaddingValues()
        )
        Text(
            modifier = Modifier.padding(top = 12.dp),
            text = stringResource(id = R.string.bill_goods_title),
            style = MaterialTheme.typography.text_L_17_Medium
        )
        // An empty goods list renders no items, but the header above and the divider below still
        // appear.
        goodsData.goodsList.forEach {
            // For cost 100, count 3 and unit value "pcs", titleAdditional reads as the formatted
            // 100, the ruble symbol, "x 3 pcs". The value is finalAmountDecimal in rubles.
            GoodsItem(
                title = it.name,
                titleAdditional = "${DigitsUtil.formatMoney(it.costDecimal)} ${CurrencyCode.RUBLE.symbol} x ${it.count}" +
                        " ${it.unit.value}",
                value = "${DigitsUtil.formatMoney(it.finalAmountDecimal)} ${CurrencyCode.RUBLE.symbol}",
                valueAdditional = if (it.ndsAmount.isNullOrEmpty()) {
                    // A null or empty ndsAmount leaves the secondary value blank.
                    emptyString()
                } else {
                    // Any non-empty ndsAmount shows only this fixed label, not the amount itself.
                    stringResource(id = R.string.bill_goods_item_nds_text)
                },
                isWithDivider = false,
                onClick = null,
                endIcon = null
            )
        }
        // The bottom padding adds 12 dp below the divider, after the last goods item.
        Divider(
            modifier = Modifier.padding(bottom = 12.dp),
            color = MaterialTheme.colors.colorNeutral600
        )
    }
}
