/*
 * Renders a collapsible block of deposit cards. DepositsContainerLegacy keeps two saveable flags,
 * one for expanded and one for show-more. A tap on its card flips the expanded flag and reports
 * the new value through onExpandBlock. While expanded, it lays out a DepositCard for each visible
 * deposit. DepositCard picks colors, badges and text placement from the model's isOpened,
 * hasPercent, hasBottomDescription and hasCloseDate flags, and passes taps on opened deposits to
 * openDeposit with the deposit number.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.TitleContainer
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorGreen100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.depositPercentGreen
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.mainscreen.R
import ru.calrerel.dbosme.mainscreen.view.model.DepositUiModel

/**
 * Number of deposits listed before a show-more button takes the place of the rest; with 5
 * deposits, indices 0 and 1 render as cards, index 2 becomes the button, and indices 3 and 4 draw
 * nothing.
 */
private const val DEFAULT_VISIBLE_DEPOSITS = 2
/**
 * Rotation target passed to TitleContainer while the block is expanded; when collapsed the target
 * is 0.
 */
private const val TOP_ROTATION_ANGLE = 180f

/**
 * Draws one deposit and ignores taps unless isOpened is true; on an opened deposit a tap sends
 * model.number to openDeposit. An opened deposit shows its title with an optional percent badge on
 * one row and the amount in large type below it. An unopened deposit shows a status badge, then
 * the title and amount on one row in muted colors, on a darker card.
 */
@Composable
private fun DepositCard(model: DepositUiModel, openDeposit: (number: String) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .noRippleClickable(enabled = true, onClick = {
                if (model.isOpened) openDeposit.invoke(model.number)
            }),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = if (model.isOpened) {
            MaterialTheme.colors.colorNeutral800
        } else {
            MaterialTheme.colors.colorNeutral600
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The status badge appears only for deposits that are not opened, and it sits above
            // the title row.
            if (!model.isOpened) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(25.dp))
                        .background(
                            if (model.isOpened) {
                                MaterialTheme.colors.colorGreen100
                            } else {
                                MaterialTheme.colors.colorBlue100
                            }
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        modifier = Modifier.padding(
                            horizontal = 5.dp,
                            vertical = 3.dp
                        ),
                        text = model.statusDescription,
                        color = MaterialTheme.colors.colorNeutral800,
                        style = MaterialTheme.typography.text_S_12_Medium,
                    )
                }
            }
            // The 16 dp top padding separates the row from the status badge above it; when there
            // is no badge, the row starts flush with the card padding.
            Row(
                modifier = Modifier.padding(top = if (!model.isOpened) 16.dp else 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the title all the width left over after the trailing amount or
                // badge, which pushes those to the end of the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = model.title,
                    color = if (model.isOpened) {
                        MaterialTheme.colors.colorNeutral100
                    } else {
                        MaterialTheme.colors.colorNeutral300
                    },
                    style = MaterialTheme.typography.text_M_14_Regular
                )

                // Unopened deposits show the amount in this trailing slot. Opened deposits show
                // the amount below in title type instead, and this slot holds the percent badge
                // only if hasPercent is true.
                if (!model.isOpened) {
                    Text(
                        text = model.amount,
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Medium
                    )
                } else if (model.hasPercent) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(25.dp))
                            .background(MaterialTheme.colors.depositPercentGreen),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            modifier = Modifier.padding(
                                horizontal = 5.dp,
                                vertical = 3.dp
                            ),
                            text = model.percent,
                            color = MaterialTheme.colors.colorNeutral800,
                            style = MaterialTheme.typography.text_S_12_Medium,
                        )
                    }
                }
            }

            if (model.isOpened) {
                Text(
                    text = model.amount,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Medium
                )
            }

            // Footer under a divider. When hasCloseDate is true, closeDate is formatted into the
            // main_screen_account_close_date string, so 14.09.2023 is inserted into that format.
            // Otherwise statusDescription is shown as it is.
            if (model.hasBottomDescription) {
                Divider(
                    modifier = Modifier.padding(vertical = 12.dp),
                    color = MaterialTheme.colors.colorNeutral500,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )

                val bottomDescription: String = if (model.hasCloseDate) {
                    stringResource(R.string.main_screen_account_close_date, model.closeDate)
                } else model.statusDescription

                Text(
                    text = bottomDescription,
                    color = if (!model.isOpened) {
                        MaterialTheme.colors.colorNeutral100
                    } else {
                        MaterialTheme.colors.colorNeutral300
                    },
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}

/**
 * Design-time preview built from fixed sample data, with a click handler that does nothing.
 */
@Preview
@Composable
private fun DepositCardPreview() {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {
        DepositCard(
            model = DepositUiModel(
                id = "1",
                number = "123456",
                title = "33333",
                amount = "100000 p.",
                currency = "810",
                statusCode = 2,
                statusDescription = "Дата закрытия:",
                closeDate = "14.09.2023",
                percent = "fdsf",
            )
        ) {

        }
    }
}

/**
 * Collapsible deposits block. horizontalPadding insets the outer card, openDeposit is handed to
 * every card, showMore fires when the show-more button is tapped, and onExpandBlock receives the
 * new state after each tap on the block.
 */
@Composable
fun DepositsContainerLegacy(
    horizontalPadding: Dp = 20.dp,
    deposits: List<DepositUiModel>,
    openDeposit: (number: String) -> Unit,
    showMore: () -> Unit,
    onExpandBlock: (isExpanded: Boolean) -> Unit,
    initialExpanded: Boolean,
    isForceExpanded: Boolean,
    onForceExpandBlock: () -> Unit,
) {
    // Seeded from initialExpanded only on first composition; rememberSaveable then keeps the
    // current value across recomposition and recreation, so later changes to initialExpanded are
    // not picked up.
    var isExpanded by rememberSaveable {
        mutableStateOf(initialExpanded)
    }

    // Once this is true, every deposit is listed and the show-more button is no longer drawn, so
    // nothing in this block sets it back to false.
    var isShowMore by rememberSaveable {
        mutableStateOf(false)
    }

    // Animates between 0 and TOP_ROTATION_ANGLE whenever isExpanded changes, and the animated
    // value is handed to TitleContainer.
    val rotationState by animateFloatAsState(
        targetValue = if (isExpanded) TOP_ROTATION_ANGLE else 0f,
        label = ""
    )

    // While forced, the saved flag is set to true as well. The block therefore stays open after
    // isForceExpanded turns false, until the user taps it closed.
    if (isForceExpanded) {
        isExpanded = true
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // animateContentSize smooths the height change when the deposit list appears or
        // disappears. A tap anywhere on this card flips isExpanded and reports the flipped value
        // to onExpandBlock.
        Card(
            modifier = Modifier
                .animateContentSize()
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding, vertical = 16.dp)
                .noRippleClickable(enabled = true, onClick = {
                    isExpanded = !isExpanded
                    onExpandBlock.invoke(isExpanded)
                })
                .testTag("deposits_container"),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = MaterialTheme.colors.colorNeutral700,
            elevation = 0.dp,
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        TitleContainer(
                            title = stringResource(id = R.string.main_screen_deposits_title),
                            rotationState = rotationState
                        )
                        if (isExpanded || isForceExpanded) {
                            // onForceExpandBlock runs once each time the block becomes force
                            // expanded, not on every composition of this column.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = {
                                    if (isForceExpanded) {
                                        LaunchedEffect(isForceExpanded) {
                                            onForceExpandBlock.invoke()
                                        }
                                    }
                                    deposits.forEachIndexed { index, depositUiModel ->
                                        if (index < DEFAULT_VISIBLE_DEPOSITS || isShowMore) {
                                            DepositCard(depositUiModel, openDeposit)
                                        } else {
                                            if (index == DEFAULT_VISIBLE_DEPOSITS) {
                                                // showMore is called before the local flag flips,
                                                // and the flip removes this button on the next
                                                // composition because every index then takes the
                                                // card branch.
                                                ShowMoreButtonLegacy {
                                                    showMore.invoke()
                                                    isShowMore = !isShowMore
                                                }
                                            }
                                        }
                                    }
                                }
                            )
                        }
                    }
                )
            }
        )
    }
}
