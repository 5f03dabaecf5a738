/*
 * Draws the goods section of a bill as one vertically scrolling column: a title, one row for each
 * entry in data.goodsList, then an add button. Each row shows the name, the unit cost times the
 * count and unit, the final amount in rubles, and an nds label when ndsAmount is non-empty.
 * Tapping a row opens GoodsActionsSheet for that row's index in the fragment's child fragment
 * manager. The button opens goods creation through an IBillsNavigator built with the same
 * fragment. Before acting, both click handlers pause touch input if the host context is a
 * TouchEventDisabler, then send an analytics event.
 */
package ru.calrerel.dbosme.bill.presentation.goods

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import org.koin.compose.koinInject as get
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.navigation.IBillsNavigator
import ru.calrerel.dbosme.bill.presentation.BillMainFragment
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillMainViewModel
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.RoundedShapeButton
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString

@Composable
fun GoodsScreen(
    modifier: Modifier,
    data: BillMainViewModel.GoodsData,
    fragment: BillMainFragment,
) {
    // Resolved once from Koin and shared by the row and button click handlers.
    val sender: IAnalyticsSender = get<IAnalyticsSender>()

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = 44.dp)
    ) {
        // The fragment is passed as a Koin parameter, so the navigator acts on this screen's
        // fragment.
        val goodsNavigator: IBillsNavigator =
            get<IBillsNavigator>(
                parameters = {
                    parametersOf(fragment)
                }
            )

        // The context is read here because the onClick lambdas run outside composition, where
        // LocalContext.current cannot be read.
        val context = LocalContext.current

        Text(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(id = R.string.bill_goods_title),
            style = MaterialTheme.typography.title_S_20_Bold
        )

        Column {
            // The index is passed to GoodsActionsSheet so its actions refer to this entry's
            // position in goodsList. The spacer comes only before the first row, so an empty list
            // adds no gap.
            data.goodsList.forEachIndexed { index, goods ->
                if (index == 0) {
                    Spacer(modifier = Modifier.height(32.dp))
                }

                // The middle text has the form "<cost> <symbol> x <count> <unit>", and the value
                // has the form "<finalAmount> <symbol>", with both money amounts formatted by
                // DigitsUtil.formatMoney.
                GoodsItem(
                    title = goods.name,
                    titleAdditional = StringBuilder()
                        .append("${DigitsUtil.formatMoney(goods.costDecimal)} ${CurrencyCode.RUBLE.symbol}")
                        .append(" x ")
                        .append("${goods.count} ${goods.unit.value}")
                        .toString(),
                    value = StringBuilder()
                        .append("${DigitsUtil.formatMoney(goods.finalAmountDecimal)}")
                        .append(" ")
                        .append(CurrencyCode.RUBLE.symbol)
                        .toString(),
                    valueAdditional = if (goods.ndsAmount != null && goods.ndsAmount.isNotEmpty()) {
                        // Shown only when ndsAmount is non-null and non-empty; otherwise the
                        // secondary value is an empty string.
                        stringResource(id = R.string.bill_goods_item_nds_text)
                    } else emptyString(),
                    paddingValues = PaddingValues(
                        start = 20.dp,
                        top = 16.dp,
                        end = 20.dp
                    ),
                    onClick = {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        sender.sendEvent(
                            AnalyticsEvent("Счет_Выставить счет_Выставить счет 2_Действия с товаром_клик")
                        )
                        GoodsActionsSheet.newInstance(index).apply {
                            // The sheet is shown with a null tag, and the fragment's child manager
                            // hosts it, so it lives within that fragment.
                            show(fragment.childFragmentManager, null)
                        }
                    },
                )
            }
        }

        RoundedShapeButton(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 24.dp),
            text = stringResource(id = R.string.bill_goods_button_add_text),
            icon = ru.calrerel.dbosme.framework.R.drawable.ic_rc_plus,
            onClick = {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                sender.sendEvent(
                    AnalyticsEvent("Счет_Выставить счет_Выставить счет 2_Добавить_клик")
                )
                goodsNavigator.navigateToGoodsCreateFragment(null, null)
            },
        )
    }
}
