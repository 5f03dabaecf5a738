/*
 * Renders the main-screen deposits block as a Compose UI, choosing between a loading view, an
 * error view with retry, and the deposit list. DepositsContainer owns the expand state and, once
 * loaded, lays out DepositCard items, a show-more button and an optional create-product button.
 * DepositCard draws one deposit, switching shadow, colours and header content on the model's
 * opened flag. Clicks flow back out only through the openDeposit, showMore,
 * onCreateNewProductClick and onRetry callbacks; no deposit data is changed here.
 */
package ru.calrerel.dbosme.mainscreen.view

import android.annotation.SuppressLint
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mainscreen.api.model.BlockInfo
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.mainscreen.R as MainScreenR
import ru.calrerel.dbosme.mainscreen.view.model.DepositUiModel

/**
 * Number of cards shown before the list is expanded. With five deposits, indices 0 and 1 render as
 * cards, index 2 is replaced by the show-more button, and indices 3 and 4 are skipped until
 * expanded.
 */
private const val DEFAULT_VISIBLE_DEPOSITS = 2

/**
 * Draws one deposit. Most styling branches on isOpened: closed cards get no shadow, a lighter
 * background and a status header, while opened cards get an elevated card and title/percent chips.
 */
@Composable
private fun DepositCard(
    model: DepositUiModel,
    openDeposit: (String) -> Unit,
) {
    // Cached once so the shadow, background and text colour choices below all read the same flag.
    val isClosed = !model.isOpened
    val cardShape = RoundedCornerShape(12.dp)
    Card(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .shadow(elevation = if (isClosed) 0.dp else 8.dp, shape = cardShape)
            .fillMaxWidth()
            .animateContentSize()
            .noRippleClickable(enabled = true) {
                // Taps on closed deposits do nothing, so openDeposit only ever receives numbers of
                // opened deposits.
                if (model.isOpened) {
                    openDeposit(model.number)
                }
            },
        shape = cardShape,
        backgroundColor = if (isClosed) MaterialTheme.colors.colorNeutral700 else MaterialTheme.colors.colorNeutral800
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp))
        {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Closed deposits show a clock icon and the status text in place of the title and
                // percent chips.
                if (!model.isOpened) {
                    Image(
                        painter = painterResource(R.drawable.ic_clock_wait_squircle_big),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                    Text(
                        text = model.statusDescription,
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_M_14_Medium
                    )
                } else {
                    // weight(1f, fill = false) on this chip and the percent chip lets them split
                    // the row width when space is short, each ellipsizing to one line, without
                    // stretching either chip when the text fits.
                    Text(
                        text = stringResource(MainScreenR.string.main_screen_deposit_title),
                        modifier = Modifier
                            .weight(1f, fill = false)
                            .clip(RoundedCornerShape(6.dp))
                            .background(MaterialTheme.colors.colorNeutral700)
                            .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                            .heightIn(min = 20.dp)
                            .wrapContentHeight(Alignment.CenterVertically),
                        color = MaterialTheme.colors.textLightPrimary,
                        style = MaterialTheme.typography.text_M_14_Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The spacer sits inside the check so no stray gap follows the title chip when
                    // there is no percent.
                    if (model.hasPercent) {
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = model.percent,
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .clip(RoundedCornerShape(6.dp))
                                .background(MaterialTheme.colors.colorNeutral700)
                                .padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp)
                                .heightIn(min = 20.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = MaterialTheme.colors.textLightPrimary,
                            style = MaterialTheme.typography.text_M_14_Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            Text(
                text = model.title,
                modifier = Modifier.padding(top = 8.dp),
                color = if(isClosed) MaterialTheme.colors.colorNeutral300 else MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_S_12_Regular
            )
            // The amount keeps the same colour in both states, while the title above dims for
            // closed deposits.
            Text(
                text = model.amount,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Medium
            )
            // A close date takes priority over the status text. The colour choice is the reverse
            // of the title's: brighter on closed cards and dimmer on opened ones.
            if (model.hasBottomDescription) {
                Text(
                    text = if (model.hasCloseDate) stringResource(MainScreenR.string.main_screen_account_close_date, model.closeDate) else model.statusDescription,
                    modifier = Modifier.padding(top = 8.dp),
                    color = if(isClosed) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}

// Sample deposits for the previews.
private val depositsModel = listOf(
    DepositUiModel("1", "42305810000000000001", "Классический", "100 000 ₽", "810", 2, "", "15.01.2027", "7.5%"),
)

/**
 * Renders the single sample deposit from depositsModel on a full-size surface with a no-op click
 * handler.
 */
@Preview
@Composable
private fun DepositCardPreview() {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        DepositCard(
            model = depositsModel.last(), openDeposit = {}
        )
    }
}

/**
 * Top-level deposits block. horizontalPadding defaults to 20.dp and applies only to the loaded
 * content, not to the loader or error views.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun DepositsContainer(
    blockInfo: BlockInfo?,
    horizontalPadding: Dp = 20.dp,
    deposits: List<DepositUiModel>,
    openDeposit: (String) -> Unit,
    showMore: () -> Unit,
    onCreateNewProductClick: () -> Unit,
    isLoading: Boolean,
    isError: Boolean,
    onRetry: () -> Unit
) {
    // Branch order matters. When isLoading and isError are both true, the loader wins; the list
    // renders only when both are false.
    when {
        isLoading -> {
            Loader()
        }
        isError -> {
            Error(onRetry)
        }
        else -> {
            // Kept with rememberSaveable so the expanded state survives configuration changes. It
            // is declared only in the loaded branch, so it is read only while the list is shown.
            var showMoreClicked by rememberSaveable { mutableStateOf(false) }
            BoxWithConstraints {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalPadding, vertical = 16.dp)
                ) {
                    // An empty list shows a fixed 72.dp placeholder text instead of cards, and no
                    // show-more button appears.
                    if (deposits.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(72.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(MainScreenR.string.main_screen_empty_deposits),
                                color = MaterialTheme.colors.textLightPrimary,
                                style = MaterialTheme.typography.title_S_20_Medium
                            )
                        }
                    } else {
                        // Until expanded, only the first deposits are shown, followed by a single "show more" button
                        deposits.forEachIndexed { index, item ->
                            if (index < DEFAULT_VISIBLE_DEPOSITS || showMoreClicked) {
                                // Once showMoreClicked is true, this branch matches every index.
                                // All cards render and the button at index
                                // DEFAULT_VISIBLE_DEPOSITS is no longer emitted, so it cannot be
                                // pressed again to collapse the list.
                                DepositCard(
                                    model = item,
                                    openDeposit = openDeposit
                                )
                            } else if (index == DEFAULT_VISIBLE_DEPOSITS) {
                                // Emitted only when there are more than DEFAULT_VISIBLE_DEPOSITS
                                // deposits. Exactly two deposits produce two cards and no button,
                                // while three produce two cards and the button.
                                ShowMoreButton(click = {
                                    showMore()
                                    showMoreClicked = !showMoreClicked
                                })
                            }
                        }
                    }

                    // The create-product button appears only when blockInfo and its buttonName are
                    // both non-null. It is placed after the cards or the empty placeholder, so it
                    // shows in both cases.
                    blockInfo?.buttonName?.let { name ->
                        UiKitTheme {
                            AnimatedButton(
                                modifier = Modifier
                                    .padding(top = 8.dp)
                                    .fillMaxWidth(),
                                onClick = { onCreateNewProductClick() },
                                text = name,
                                heightState = ButtonSize.LARGE,
                                buttonTypeState = ButtonVariant.PRIMARY
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Error state for the deposits block. It shows a message and a secondary refresh button that calls
 * onRetry; the caller decides what a retry does.
 */
@Composable
fun Error(
    onRetry: () -> Unit
) {
    // The height is fixed at 128.dp, so the message and button share that space regardless of text
    // length.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .height(128.dp)
    ) {
        Text(
            text = stringResource(MainScreenR.string.main_screen_deposits_error),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular
        )
        UiKitTheme {
            AnimatedButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onRetry() },
                text = stringResource(R.string.framework_refresh),
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.SECONDARY,
                iconRes = R.drawable.ic_refresh,
                enabled = true
            )
        }
    }
}
