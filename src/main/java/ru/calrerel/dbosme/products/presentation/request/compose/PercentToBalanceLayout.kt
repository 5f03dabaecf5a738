/*
 * Builds the Compose content for the percent-to-balance product: a heading, a two-tab selector, a
 * crossfading body and a closing heading, all placed into the caller's column. The selected tab
 * index is held in saveable state inside PercentToBalanceLayout and picks either the description
 * view or the conditions view. The conditions view shows two flat cards, explanatory text, a
 * horizontal pager of three rate tiers built from the constants below, and an info row. The info
 * row's click is the only event that leaves this code, reported through the onEvent callback. All
 * visible text comes from string resources.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ContentSelector
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.products.R

/**
 * Minimum amounts for the three tiers in getCardList, in ascending order. Each one is wrapped in
 * BigDecimal and shown without kopecks next to the ruble symbol.
 */
private const val CARD_1_MIN_AMOUNT = 100000
private const val CARD_2_MIN_AMOUNT = 300000
private const val CARD_3_MIN_AMOUNT = 500000


/**
 * Declared on ColumnScope, so it must be called inside a Column. Its spacers, texts and selector
 * become direct children of that column instead of being wrapped in their own layout.
 */
@Composable
fun ColumnScope.PercentToBalanceLayout(
    onEvent: (ProductFormEvent) -> Unit
) {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
        text = stringResource(id = R.string.products_title_percent_to_balance),
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
    Spacer(modifier = Modifier.height(28.dp))
    // rememberSaveable keeps the chosen tab across configuration changes. 0 is the description tab
    // and 1 is the conditions tab, matching the order of titles given to ContentSelector below.
    var selectedPosition by rememberSaveable {
        mutableStateOf(0)
    }
    ContentSelector(
        titles = listOf(
            R.string.products_request_description,
            R.string.products_request_conditions
        ),
        selectedPosition = selectedPosition,
        onElementSelected = { selectedPosition = it },
        horizontalPadding = 20.dp
    )
    // Crossfade animates between the two bodies when the index changes. The when has no else
    // branch, so any index other than 0 or 1 renders an empty body.
    Crossfade(targetState = selectedPosition) {
        when(it) {
            0 -> PercentToBalanceDescription()
            1 -> PercentToBalanceConditions(onEvent = onEvent)
        }
    }
    // The closing heading follows the crossfaded body, so its position moves with the height of
    // whichever tab is shown.
    Spacer(modifier = Modifier.height(32.dp))
    Text(
        text = stringResource(id = R.string.products_title_unknown),
        style = MaterialTheme.typography.title_M_24_Bold,
        color = MaterialTheme.colors.colorNeutral100,
        modifier = Modifier.padding(horizontal = 20.dp)
    )
}

/**
 * Renders the conditions tab. onEvent is passed in only so that the info row at the bottom can
 * report its click.
 */
@Composable
private fun PercentToBalanceConditions(
    onEvent: (ProductFormEvent) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(28.dp))
        ConditionsCard(
            title = stringResource(id = R.string.products_percent_card_cost_title),
            text = stringResource(id = R.string.products_percent_card_cost_text),
            modifier = Modifier.padding(horizontal = 20.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        ConditionsCard(
            title = stringResource(id = R.string.products_percent_card_term_title),
            text = stringResource(id = R.string.products_percent_card_term_text),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(id = R.string.products_percent_title),
            style = MaterialTheme.typography.title_M_24_Bold,
            color = MaterialTheme.colors.colorNeutral100,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = R.string.products_percent_details),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral300,
            modifier = Modifier.padding(start = 20.dp, end = 20.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // getCardList is composable because it reads string resources. It is therefore called
        // during composition and rebuilds the tier list on every recomposition of this function.
        DetailsPager(cards = getCardList())
        Spacer(modifier = Modifier.height(32.dp))
        // The row does no navigation itself; it only emits OnPercentConditionsInfoClick for the
        // caller to handle.
        RowCell(
            startIcon = ru.calrerel.dbosme.framework.R.drawable.ic_info,
            title = stringResource(id = R.string.products_percent_info),
            onClick = { onEvent(ProductFormEvent.OnPercentConditionsInfoClick) },
            showBottomDivider = false
        )
    }
}

@Composable
private fun PercentToBalanceDescription() {
    Column(modifier = Modifier) {
        Spacer(modifier = Modifier.height(28.dp))
        Text(
            text = stringResource(id = R.string.products_percent_to_balance_main_description),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
            modifier = Modifier.padding(horizontal = 20.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Adds one BulletPointCell per entry of the string array, in array order. An empty array
        // shows the main paragraph with no bullets.
        stringArrayResource(id = R.array.products_percent_to_balance_descriptions_array)
            .forEach {
                BulletPointCell(text = it)
            }
    }
}

@Composable
private fun ConditionsCard(title: String, text: String, modifier: Modifier = Modifier) {
    // Zero elevation keeps these cards flat, unlike the raised cards in the pager. Outer padding
    // comes entirely from the modifier the caller passes in.
    Card(
        shape = RoundedCornerShape(8.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(20.dp)
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.title_S_20_Bold,
                color = MaterialTheme.colors.colorNeutral100,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun DetailsPager(cards: List<DetailsCardData>) {
    val horizontalMargin = 20.dp
    val lastCardMargin = 24.dp
    // Each page is the screen width minus both content paddings, so the first card starts 20dp
    // from the left and part of the next card shows on the right. For example, a 360dp screen
    // gives 360 - 20 - 24 = 316dp per card.
    val cardWidth = (LocalConfiguration.current.screenWidthDp.dp - horizontalMargin - lastCardMargin)

    // itemSpacing is zero, so the gap between cards comes from each card's end padding. That
    // padding applies to every card except the last, leaving the last card flush against the 24dp
    // end padding.
    HorizontalPager(
        count = cards.size,
        state = rememberPagerState(),
        itemSpacing = 0.dp,
        contentPadding = PaddingValues(start = horizontalMargin, end = lastCardMargin)
    ) { index ->
        DetailsCard(
            data = cards[index],
            width = cardWidth,
            endPadding = if (index == cards.lastIndex) 0.dp else 12.dp
        )
    }
}

@Composable
private fun DetailsCard(data: DetailsCardData, width: Dp, endPadding: Dp) {
    val shape = RoundedCornerShape(8.dp)
    // The width is set before the end padding in the modifier chain, so the gap is taken out of
    // the fixed width. With 316dp per page, a card that is not last shows about 304dp of card plus
    // a 12dp gap.
    Card(
        shape = shape,
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        elevation = 10.dp,
        modifier = Modifier
            .width(width)
            .padding(end = endPadding)
    ) {
        Column(
            modifier = Modifier.padding(20.dp)
        ) {
            Text(
                text = data.title,
                style = MaterialTheme.typography.title_S_20_Bold,
                color = MaterialTheme.colors.colorNeutral100,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(20.dp))
            DetailsCardInfo(
                label = stringResource(id = R.string.products_percent_card_percent),
                value = "${data.rate}%",
            )
            Spacer(modifier = Modifier.height(24.dp))
            DetailsCardInfo(
                label = stringResource(id = R.string.products_percent_card_min_amount),
                value = "${DigitsUtil.formatMoneyWithoutPenny(data.minAmount)} ${CurrencyCode.RUBLE.symbol}"
            )
        }
    }
}

@Composable
private fun DetailsCardInfo(label: String, value: String) {
    // Bottom alignment lines the value up with the last line of a label that wraps onto several
    // lines.
    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the label all width the value does not need, so a long label wraps
        // while the value keeps its natural width on the right.
        Text(
            text = label,
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300,
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = value,
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
    }
}

/**
 * Builds three tiers in which both the rate and the threshold rise together. For example, the
 * second tier displays 2% with a minimum of 300000 rubles, formatted by DigitsUtil.
 */
@Composable
private fun getCardList(): List<DetailsCardData> = listOf(
    DetailsCardData(
        title = stringResource(id = R.string.products_percent_card_1),
        rate = 1,
        minAmount = BigDecimal(CARD_1_MIN_AMOUNT)
    ),
    DetailsCardData(
        title = stringResource(id = R.string.products_percent_card_2),
        rate = 2,
        minAmount = BigDecimal(CARD_2_MIN_AMOUNT)
    ),
    DetailsCardData(
        title = stringResource(id = R.string.products_percent_card_3),
        rate = 3,
        minAmount = BigDecimal(CARD_3_MIN_AMOUNT)
    ),
)

@Preview
@Composable
private fun PercentToBalancePreview() {
    Surface(
        color = MaterialTheme.colors.colorNeutral800
    ) {
        Column {
            // The layout needs a ColumnScope receiver, so the preview wraps it in a Column inside
            // a dark surface.
            PercentToBalanceLayout(onEvent = {})
        }
    }
}
