/*
 * Draws the credits screen header: a back button, the selected credit's title, a swipeable pager
 * of credit cards, a page indicator and an optional message card. The caller owns the selected
 * index and passes it in as currentPosition. The header keeps the pager in sync with that index in
 * both directions. A user swipe is sent to the caller as Credits.ViewEvent.OnNewPagerPosition, and
 * a new currentPosition from the caller scrolls the pager. The title and the message card follow
 * currentPosition rather than the pager page, so they change only once the caller feeds the new
 * index back.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlin.math.roundToInt
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.common.presentation.BalanceType
import ru.calrerel.dbosme.credit.credits.model.CreditPagerElementUiModel
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.credit.details.presentation.CreditDetailsScreenComposableSingletons
import ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell.PagerIndicatorCell
import ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell.PagerIndicatorColors
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.primaryDark
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_L_32_Bold

/**
 * currentPosition must lie in 0..elements.lastIndex, since elements[currentPosition] is read
 * directly; an empty list throws there.
 */
@Composable
fun CreditsHeader(
    elements: List<CreditPagerElementUiModel>,
    currentPosition: Int,
    onViewEvent: (Credits.ViewEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The initial page is taken from currentPosition only on first composition; later changes
    // reach the pager through the currentPosition effect below.
    val pagerState = rememberPagerState(currentPosition)
    // Page nearest to the current scroll position, used by the indicator
    val indicatorIndex by remember(elements.lastIndex) {
        derivedStateOf {
            (pagerState.currentPage + pagerState.currentPageOffset)
                .roundToInt()
                .coerceAtMost(elements.lastIndex)
        }
    }

    // Runs whenever the settled page changes. It reports only pages that differ from the caller's
    // index, so a scroll that reaches currentPosition is not echoed back.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage != currentPosition) {
            onViewEvent(Credits.ViewEvent.OnNewPagerPosition(pagerState.currentPage))
        }
    }

    // The other half of the sync: when the caller picks a new index, it animates there unless the
    // pager is already on that page.
    LaunchedEffect(currentPosition) {
        if (pagerState.currentPage != currentPosition) {
            pagerState.animateScrollToPage(currentPosition)
        }
    }

    Box(modifier) {
        // zIndex 1 draws the button above the Column, which is declared later in the same Box and
        // would otherwise cover it.
        IconButton(
            modifier = Modifier
                .zIndex(1f)
                .padding(start = 8.dp, top = 2.dp),
            onClick = {
                onViewEvent(Credits.ViewEvent.OnBackPressed)
            }
        ) {
            // the credit screens' back icon, in the header's light text colour on its dark background
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.colorNeutral800, content = CreditDetailsScreenComposableSingletons.backIcon)
        }
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.primaryDark)
                .fillMaxWidth()
        ) {
            Spacer(Modifier.height(16.dp))
            // Indexed by currentPosition, not the pager's page, so the title crossfades only after
            // the caller accepts the new position.
            Title(elements[currentPosition].title)
            Spacer(Modifier.height(4.dp))
            // Each page renders the element at its own index, so page count and element list stay
            // aligned.
            HorizontalPager(
                modifier = Modifier.fillMaxWidth(),
                state = pagerState,
                itemSpacing = 0.dp,
                count = elements.size
            ) { position ->
                CreditPagerElement(elements[position])
            }

            Spacer(modifier = Modifier.height(16.dp))

            // A single credit gets no indicator; the 16 dp and 24 dp spacers around it still
            // apply.
            if (elements.size > 1) {
                PagerIndicatorCell(
                    count = elements.size,
                    selectedPageIndex = indicatorIndex,
                    modifier = Modifier.fillMaxWidth(),
                    colors = PagerIndicatorColors.default(
                        selectedDotColor = MaterialTheme.colors.colorNeutral800,
                    )
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // The card depends on the hasAppFlag of the element at currentPosition, so it appears
            // and disappears as the caller's index changes.
            if (elements[currentPosition].hasAppFlag) {
                MessageCard()
            }
        }

    }
}

@Composable
private fun MessageCard() {
    // A full-width rounded surface in the neutral colour, inset 20 dp at the sides and 32 dp from
    // the bottom of the header.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 32.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.colorNeutral800,
        elevation = 0.dp,
    ) {
    }
}

@Preview
@Composable
private fun PreviewCreditCard() {
    MessageCard()
}

@Preview
@Composable
private fun PreviewCreditPagerElement() {
    // Sample data with a LIMIT balance, so the preview shows the limit label.
    CreditPagerElement(
        CreditPagerElementUiModel(
            title = "Какой-то тайтл",
            contractNumber = "134123441234",
            balance = "123324 Р",
            balanceType = BalanceType.LIMIT,
            hasAppFlag = true,
        )
    )
}

@Composable
private fun CreditPagerElement(model: CreditPagerElementUiModel) {
    Column(
        Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = model.contractNumber,
            color = MaterialTheme.colors.colorNeutral400,
            style = MaterialTheme.typography.text_M_14_Regular
        )

        Spacer(modifier = Modifier.height(24.dp))

        // With a null balance the amount line is skipped, but the spacers around it remain and
        // keep the card layout steady.
        model.balance?.let {
            Text(
                text = model.balance,
                color = MaterialTheme.colors.colorNeutral800,
                style = MaterialTheme.typography.title_L_32_Bold
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        // This when is an expression with no else branch, so every BalanceType value needs a
        // branch here to compile.
        val stringResource = when (model.balanceType) {
            BalanceType.REMAINING -> R.string.credits_main_balance_remaining
            BalanceType.LIMIT -> R.string.credits_main_balance_limit
        }

        Text(
            text = stringResource(id = stringResource),
            color = MaterialTheme.colors.colorNeutral400,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

@Composable
private fun Title(title: String) {
    // The 72 dp side padding keeps the title clear of the back button. The minimum intrinsic
    // height lets the fade strip below fill exactly the height of the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 72.dp)
            .height(IntrinsicSize.Min),
    ) {
        // When the title string changes, the old and new text fade into each other. softWrap off
        // with maxLines 1 keeps a long title on one line so the end strip can cover its tail.
        Crossfade(targetState = title) { target ->
            Text(
                text = target,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.colorNeutral800,
                textAlign = TextAlign.Center,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.text_L_17_Medium
            )

            // Fades the end of a title that does not fit
            Spacer(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(32.dp)
                    .fillMaxHeight()
                    .background(
                        Brush.horizontalGradient(
                            listOf(
                                MaterialTheme.colors.primaryDark.copy(alpha = 0f), MaterialTheme.colors.primaryDark
                            )
                        )
                    )
            )
        }
    }
}
