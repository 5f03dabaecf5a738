/*
 * Renders the lower part of a credit screen for overdraft and credit-line products with Jetpack
 * Compose. OverdraftAndVklContent switches on the bottom state. An error shows ErrorPart with a
 * retry link, loading shows a full-screen loader, and loaded details go to OverdraftAndVklLoaded.
 * The loaded view stacks optional past-due, debt and commissions cards, then a tranche section
 * gated by flags from trancheUiModel, then info and optional schedule rows. Every tap is reported
 * through the single onViewEvent callback, so this file only draws and forwards events.
 * NextCreditPaymentCard separately shows a payment amount and an optional date.
 */
package ru.calrerel.dbosme.credit.credits

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.exhaustive
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.unit.Dp
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.RowCellColors
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_S_13_Regular

/**
 * Shows a centred error block whose title, picture and description all come from the same two-way
 * choice on the error type, followed by an inline retry link that calls the callback.
 */
@Composable
internal fun ErrorPart(type: ErrorScreenType, callback: () -> Unit) {
    // GeneralError is matched with "is" because it is a class with instances, as the preview
    // builds GeneralError(), while NetworkError is matched as a single object.
    val title: Int = when(type) {
        is ErrorScreenType.GeneralError -> ru.calrerel.dbosme.framework.R.string.result_unknown_error_default_title
        ErrorScreenType.NetworkError -> ru.calrerel.dbosme.framework.R.string.framework_error_screen_title
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(title),
             style = MaterialTheme.typography.title_M_24_Bold.merge(TextStyle(color = MaterialTheme.colors.colorNeutral100, textAlign = TextAlign.Center)))
        Spacer(modifier = Modifier.height(16.dp))
        // The drawable follows the same choice as the title, and contentDescription is null, so
        // accessibility services treat the picture as decorative.
        Image(
            painter = painterResource(id = when(type) {
                is ErrorScreenType.GeneralError -> {
                    ru.calrerel.dbosme.framework.R.drawable.ic_ufo_fail
                }
                ErrorScreenType.NetworkError -> {
                    ru.calrerel.dbosme.framework.R.drawable.ic_ufo_waiting
                }
            }),
            contentDescription = null, Modifier.padding(horizontal = 12.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The description is picked per type in the same way and becomes the first, non-clickable
        // part of the annotated text below.
        val textStrId: Int = when (type) {
                is ErrorScreenType.GeneralError -> ru.calrerel.dbosme.framework.R.string.framework_error_screen_desc_another
                ErrorScreenType.NetworkError -> ru.calrerel.dbosme.framework.R.string.framework_error_screen_description
            }
        // The "RETRY" annotation marks the clickable part that triggers the callback
        val text = buildAnnotatedString {
            append(stringResource(textStrId))
            append("\n")
            // The link text goes after a line break, so it always starts on its own line under the
            // description.
            val str = ru.calrerel.dbosme.framework.R.string.framework_error_screen_clickable_text
            pushStringAnnotation("RETRY", "RETRY")
            withStyle(SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                append(stringResource(str))
            }
            // pop closes the annotation right after the link text, so only those characters carry
            // the tag and anything appended later would not.
            pop()
        }
        // onClick receives the character offset that was tapped. getStringAnnotations with that
        // offset as both start and end returns only annotations covering it. For example, with a
        // three-character description plus the newline, the link starts at offset 4, so a tap at
        // offset 2 finds nothing and the callback is not called.
        ClickableText(
            text = text,
            style = MaterialTheme.typography.text_L_17_Regular.merge(TextStyle(color = MaterialTheme.colors.colorNeutral100, textAlign = TextAlign.Center)),
            onClick = {
                text.getStringAnnotations("RETRY", it , it).firstOrNull()?.let {
                    callback()
                }
            }
        )
    }
}

/**
 * Preview of the general-error variant with a no-op retry callback.
 */
@Preview
@Composable
private fun ErrorPartPreview(){
    ru.calrerel.dbosme.credit.credits.ErrorPart(type = ErrorScreenType.GeneralError() ,callback = {})
}

/**
 * Rounded card with a title, a labelled amount and, only when present, a labelled date. All texts
 * come from string resources except the values from ui.
 */
@Composable
internal fun NextCreditPaymentCard(ui: Credits.CreditPaymentUI) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.credits_monthly_payment),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.credits_amount),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
            Text(
                text = ui.amount,
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            // When date is null, the 16dp spacer and both date texts are skipped, so the card ends
            // right after the amount.
            if (ui.date != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.credits_date),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                )
                Text(
                    text = ui.date,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular,
                )
            }
        }
    }
}

/**
 * Entry point for the bottom content. It draws nothing of its own and only picks a composable for
 * the current state.
 */
@Composable
internal fun OverdraftAndVklContent(
    state: Credits.BottomContentState.BottomOverdraftAndVklState,
    showLimitScheduleButton: Boolean,
    onViewEvent: (Credits.ViewEvent) -> Unit
) {
    // Calling .exhaustive on the result makes this when an expression, so the compiler demands a
    // branch for every state type. LoadError hands over the state's own callback, so retry logic
    // stays with whoever built the state.
    when(state) {
        is Credits.BottomContentState.LoadError -> ErrorPart(state.errorScreenType, state.callback)
        is Credits.BottomContentState.LoadedDetails -> OverdraftAndVklLoaded(state, showLimitScheduleButton, onViewEvent)
        Credits.BottomContentState.Loading ->  FullScreenLoader()
    }.exhaustive
}

/**
 * Lays out the loaded details top to bottom, adding each block only when its data or flag is
 * present.
 */
@Composable
internal fun OverdraftAndVklLoaded(
    content: Credits.BottomContentState.LoadedDetails,
    showLimitScheduleButton: Boolean,
    onViewEvent: (Credits.ViewEvent) -> Unit,
) {
    // A missing trancheUiModel turns every boolean flag into false and leaves openRemote and
    // canSign null. The tranche section below is then skipped entirely.
    val hasBankFiles = content.trancheUiModel?.hasBankFiles ?: false
    val hasRestrictions = content.trancheUiModel?.hasRestrictions ?: false
    val hasPastDue = content.trancheUiModel?.hasPastDue ?: false
    val isZeroLimit = content.trancheUiModel?.isZeroLimit ?: false
    val openRemote = content.trancheUiModel?.openRemote
    // canSign stays nullable on purpose for the check below. Only an explicit false shows the
    // cannot-sign card, while null falls through to the tranche button.
    val canSign = content.trancheUiModel?.canSign
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Each of the three detail cards is optional and brings its own 24dp spacer, so absent
        // cards leave no gap.
        content.pastDueDetails?.let {
            Spacer(modifier = Modifier.height(24.dp))
            PastDueCard(it)
        }
        content.debtDetails?.let {
            Spacer(modifier = Modifier.height(24.dp))
            DebtCard(it)
        }
        content.commissionsDetails?.let {
            Spacer(modifier = Modifier.height(24.dp))
            CommissionsCard(it)
        }
        // A null or false openRemote hides both section titles and all tranche messages. Only the
        // info row and the optional schedule row remain.
        openRemote?.let { isOpenRemote ->
            if (isOpenRemote) {
                TitleCell(stringResource(R.string.credit_vkl_action_title))
                // A bank file cabinet or restrictions block tranches before any other check
                if (!hasBankFiles && !hasRestrictions) {
                    // The checks run in a fixed priority: zero limit, then past due, then signing
                    // rights. For example, with isZeroLimit and hasPastDue both true, only the
                    // no-limits message appears.
                    if (isZeroLimit) {
                        CardWithMessage(R.string.credit_vkl_no_limits)
                    } else if (hasPastDue) {
                        CardWithMessage(R.string.credit_vkl_tranche_not_available)
                    } else if (canSign == false) {
                        CardWithMessage(
                            R.string.credit_vkl_tranche_cant_sign_title,
                            ru.calrerel.dbosme.framework.R.drawable.ic_info_blue,
                            R.string.credit_vkl_tranche_cant_sign_description,
                        )
                    } else {
                        // The tranche row is the only path that emits OnTrancheClicked, and it is
                        // reached only when no earlier condition applies.
                        RowCell(
                            title = stringResource(R.string.credit_vkl_get_tranche),
                            startIcon = R.drawable.ic_credits_tranche,
                            onClick = { onViewEvent(Credits.ViewEvent.OnTrancheClicked) },
                            showBottomDivider = false,
                            colors = RowCellColors.default(
                                iconEnabled = MaterialTheme.colors.colorNeutral300,
                                titleEnabled = MaterialTheme.colors.colorNeutral100,
                            ),
                        )
                    }
                } else {
                    // A single message covers both bank files and restrictions, so the user cannot
                    // tell from the screen which of the two applies.
                    CardWithMessage(R.string.credit_vkl_there_is_file_cabinet)
                }
                // The second heading is drawn inside the openRemote branch. Without tranche
                // access, the info rows below appear with no heading.
                TitleCell(stringResource(R.string.credit_vkl_detail_info_title))
            }
        }
        // The info row is drawn for every loaded state, whatever the tranche flags are.
        RowCell(
            title = stringResource(R.string.credits_info_button),
            startIcon = R.drawable.ic_credits_info,
            onClick = { onViewEvent(Credits.ViewEvent.OnInfoClicked) },
            showBottomDivider = false,
            colors = RowCellColors.default(
                iconEnabled = MaterialTheme.colors.colorNeutral300,
                titleEnabled = MaterialTheme.colors.colorNeutral100,
            ),
        )
        // The schedule row depends on the caller's flag, not on anything in content.
        if (showLimitScheduleButton) {
            RowCell(
                title = stringResource(R.string.credits_schedule_button),
                startIcon = R.drawable.ic_credits_schedule,
                onClick = { onViewEvent(Credits.ViewEvent.OnLimitsClicked) },
                showBottomDivider = false,
                colors = RowCellColors.default(
                    iconEnabled = MaterialTheme.colors.colorNeutral300,
                    titleEnabled = MaterialTheme.colors.colorNeutral100,
                ),
            )
        }
    }
}

/**
 * Section heading with 32dp above and 12dp below, using the theme's default text colour.
 */
@Composable
internal fun TitleCell(title: String) {
    Box(
        modifier = Modifier.padding(
            start = 20.dp,
            top = 32.dp,
            end = 20.dp,
            bottom = 12.dp
        )
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.title_S_20_Bold,
        )
    }
}

/**
 * Passes ExpandableCard, in positional order, a warning icon, a block whose single argument is
 * ignored (a divider and the past-due total), and a block with the description and the breakdown.
 * Then come an outer and an inner modifier. The orange border and darker background set this card
 * apart from the others.
 */
@Composable
internal fun PastDueCard(ui: Credits.PastDueDetailsUi) {
    ExpandableCard(
        {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                tint = MaterialTheme.colors.colorOrange100,
            )
        },
        { _ ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 24.dp)
            ) {
                Divider(color = MaterialTheme.colors.colorNeutral600)
                Spacer(modifier = Modifier.height(14.dp))
                Text(
                    text = stringResource(R.string.credits_past_due_total_label),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = ui.total,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.colorNeutral100,
                )
            }
        },
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            ) {
                Text(
                    text = stringResource(R.string.credits_past_due_description),
                    style = MaterialTheme.typography.text_L_17_Regular,
                    color = MaterialTheme.colors.colorNeutral100,
                )
                // Each breakdown line appears only when its value is non-null. The amount gets a
                // 16dp gap between label and value, while interest and fee get 10dp, even when the
                // amount line is missing.
                ui.amount?.let {
                    PastDueAmount(stringResource(R.string.credits_past_due_amount_label), it, 16.dp)
                }
                ui.interest?.let {
                    PastDueAmount(stringResource(R.string.credits_past_due_interest_label), it, 10.dp)
                }
                ui.fee?.let {
                    PastDueAmount(stringResource(R.string.credits_past_due_fee_label), it, 10.dp)
                }
            }
        },
        Modifier.padding(horizontal = 20.dp),
        Modifier.padding(horizontal = 16.dp, vertical = 18.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        border = BorderStroke(1.dp, MaterialTheme.colors.colorOrange100),
    )
}

/**
 * Label stacked over a bold amount, with space setting the gap between them. No spacing is added
 * between successive calls.
 */
@Composable
private fun PastDueAmount(label: String, amount: String, space: Dp = 16.dp) {
    Column {
        Text(
            text = label,
            style = MaterialTheme.typography.text_S_13_Regular,
            color = MaterialTheme.colors.colorNeutral600,
        )
        Spacer(modifier = Modifier.height(space))
        AmountContent(amount, MaterialTheme.typography.title_S_20_Bold, MaterialTheme.colors.colorNeutral100)
    }
}

/**
 * Draws the amount with the caller's style and colour. All the amount styling for PastDueAmount
 * passes through here.
 */
@Composable
private fun AmountContent(amount: String, style: TextStyle, color: Color) {
    Text(text = amount, style = style, color = color)
}
