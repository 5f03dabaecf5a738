/*
 * Draws the Compose result screen for a batch of sent documents. MultipleOperationResultScreen
 * plugs three parts into BaseOperationResultScreen: a header, a footer list and a bottom overlay.
 * It also picks the overlay height from the batch status, and every part reads the same
 * MultipleOperationResult. The header asks OperationResultMapper for the icon, count, amount and
 * date text that fit the batch status. The footer lists failed items before sent ones. No part
 * keeps state: retry, close and item taps go out as OperationResultEvent values through the
 * handleEvent callback passed down from the screen.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.MultipleDocumentsSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper

/**
 * Entry point for a batch result. isNewPayRuDoc is passed only to the bottom overlay, where it
 * changes just the Fail case.
 */
@Composable
fun MultipleOperationResultScreen(
    result: OperationResultModel.MultipleOperationResult,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean = false
) {
    // The three content lambdas all read the same result, and handleEvent reaches both the footer
    // and the overlay. Item taps and button presses end up in the same handler.
    BaseOperationResultScreen(
        headerContent = {
            MultipleOperationsHeader(result = result)
        },
        footerContent = {
            MultipleOperationsFooter(result = result, handleEvent = handleEvent)
        },
        bottomOverlayContent = {
            MultipleOperationsBottomOverlay(status = result.sentStatus, handleEvent = handleEvent, isNewPayRuDoc)
        },
        overlayHeight = when (result.sentStatus) {
            is DocumentSentStatus.InProgress,
            DocumentSentStatus.PartlySuccess,
            is DocumentSentStatus.FailWithoutRepeat,
            DocumentSentStatus.Success -> 92.dp
            is DocumentSentStatus.Fail -> 152.dp
        }
    )
}

/**
 * Chooses the bottom buttons from the batch status. Statuses that can no longer change offer only
 * closing, and Fail can also offer a retry. In-progress batches show an explanatory note above the
 * close button.
 */
@Composable
fun MultipleOperationsBottomOverlay(
    status: MultipleDocumentsSentStatus,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean
) {
    // The trailing .exhaustive makes this when the receiver of an expression. Kotlin therefore
    // requires every MultipleDocumentsSentStatus case to be handled, even though the result is
    // discarded.
    when (status) {
        // PartlySuccess and Success are compared as values and FailWithoutRepeat is checked by
        // type. All three lead to the same single close button.
        DocumentSentStatus.PartlySuccess,
        is DocumentSentStatus.FailWithoutRepeat,
        DocumentSentStatus.Success -> {
            CloseButton(handleEvent = handleEvent)
        }
        is DocumentSentStatus.Fail -> {
            // With isNewPayRuDoc set, a failed batch gets no retry and behaves like the other
            // closed states.
            if (isNewPayRuDoc) {
                CloseButton(handleEvent)
            } else {
                // Only this branch is wrapped in UiKitTheme, around the two AnimatedButton
                // controls.
                UiKitTheme {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The primary retry button sends OnRetryClicked. Its 16.dp top and 8.dp
                        // bottom padding, together with the close button's 0.dp top, keep the two
                        // buttons 8.dp apart.
                        AnimatedButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                            onClick = {
                                handleEvent(
                                    OperationResultEvent.OnRetryClicked
                                )
                            },
                            text = stringResource(id = R.string.operation_result_retry),
                            heightState = ButtonSize.LARGE,
                            buttonTypeState = ButtonVariant.PRIMARY,
                            enabled = true
                        )
                        // The secondary button sends OnCloseButtonClicked, the same event the
                        // plain close button is expected to raise. So "not now" only dismisses and
                        // triggers no resend.
                        AnimatedButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
                            onClick = {
                                handleEvent(
                                    OperationResultEvent.OnCloseButtonClicked
                                )
                            },
                            text = stringResource(id = R.string.operation_result_not_now),
                            heightState = ButtonSize.LARGE,
                            buttonTypeState = ButtonVariant.SECONDARY,
                            enabled = true
                        )
                    }
                }
            }
        }
        is DocumentSentStatus.InProgress -> {
            // While sending is in progress, a centred grey description sits above the close
            // button. The user can leave without waiting for the outcome.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(
                        id = R.string.operation_result_description
                    ),
                    color = MaterialTheme.colors.colorNeutral300,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    textAlign = TextAlign.Center
                )

                CloseButton(handleEvent)
            }
        }
    }.exhaustive
}

/**
 * Header block on a dark neutral background with 72.dp of top padding. It is declared on
 * ColumnScope, so it can be called only inside the column that BaseOperationResultScreen provides.
 */
@Composable
private fun ColumnScope.MultipleOperationsHeader(result: OperationResultModel.MultipleOperationResult) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.colors.colorNeutral700)
            .fillMaxWidth()
            .padding(top = 72.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // with(result.sentStatus) makes the status the implicit receiver. mapToIconResId is called
        // on that status inside OperationResultMapper's scope. The count and date texts get the
        // status explicitly, together with the size of the full list rather than failList or
        // successList.
        with(result.sentStatus) {
            // The fifth HeaderTop argument is passed positionally as null, and the modifier
            // stretches the header to full width.
            HeaderTop(
                iconResId = with(OperationResultMapper) { mapToIconResId() },
                topText = OperationResultMapper.mapCountToTopDescription(this, result.list.size),
                titleAmount = with(OperationResultMapper) { mapAmountToTitle(result) },
                bottomText = OperationResultMapper.mapDateToBottomDescription(this, result.list.size),
                null,
                Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Lists every result item with failed ones first, so problems appear at the top. Each row forwards
 * its operation as OnOperationClicked.
 */
@Composable
private fun ColumnScope.MultipleOperationsFooter(
    result: OperationResultModel.MultipleOperationResult,
    handleEvent: (OperationResultEvent) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Group headers appear only for PartlySuccess, where both groups can be present. For other
        // statuses the items follow each other with no heading or totals.
        if (result.sentStatus == DocumentSentStatus.PartlySuccess) {
            // The failed group's header shows the count and the sum of failList. getTotalSum lives
            // in the companion of MultipleOperationResult, so with(...) is needed to reach it as
            // an extension.
            OperationListHeader(
                topPadding = 16.dp,
                titleResId = R.string.operation_result_header_not_sent,
                iconResId = R.drawable.ic_fail_small_round,
                count = result.failList.size,
                totalAmount = with(OperationResultModel.MultipleOperationResult) { result.failList.getTotalSum() }
            )
        }
        // Failed items are emitted before sent ones. In the PartlySuccess case each group directly
        // follows its own header.
        result.failList.forEach {
            OperationListElement(it) { operation ->
                handleEvent(
                    OperationResultEvent.OnOperationClicked(operation)
                )
            }
        }
        if (result.sentStatus == DocumentSentStatus.PartlySuccess) {
            // The sent group's header has 48.dp top padding instead of 16.dp, which separates it
            // from the failed items above. Its count and total come from successList.
            OperationListHeader(
                topPadding = 48.dp,
                titleResId = R.string.operation_result_header_sent,
                iconResId = R.drawable.ic_success_small_round,
                count = result.successList.size,
                totalAmount = with(OperationResultModel.MultipleOperationResult) { result.successList.getTotalSum() }
            )
        }
        result.successList.forEach {
            OperationListElement(it) { operation ->
                handleEvent(
                    OperationResultEvent.OnOperationClicked(
                        operation
                    )
                )
            }
        }
    }
}

/**
 * Group heading with a bold title followed by a small status icon. Below it is a summary line with
 * the number of documents and their total amount.
 */
@Composable
private fun OperationListHeader(
    topPadding: Dp,
    titleResId: Int,
    iconResId: Int,
    count: Int,
    totalAmount: BigDecimal
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, bottom = 12.dp)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = titleResId),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold
            )
            Image(
                painter = painterResource(id = iconResId),
                modifier = Modifier.padding(start = 4.dp),
                contentDescription = null
            )
        }
        // getQuantityString gets count both to pick the plural form and as its format argument.
        // The amount is always followed by the ruble symbol. For example, count 2 and totalAmount
        // 150.13 give the plural text for 2, the middle string, then formatMoney(150.13) and the
        // ruble symbol.
        Text(
            text = LocalContext.current.resources.getQuantityString(
                R.plurals.operation_result_multiple_docs,
                count,
                count
            ) +
                    " ${stringResource(id = R.string.operation_result_header_count_middle)} " +
                    "${DigitsUtil.formatMoney(totalAmount)} ${CurrencyCode.RUBLE.symbol}",
            color = MaterialTheme.colors.colorNeutral300,
            modifier = Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

/**
 * One tappable row per result item. It shows the amount, the payee name and a "more" icon, plus an
 * error line for failed items.
 */
@Composable
private fun OperationListElement(
    wrapper: ResultWrapper<OperationInfo.MultipleOperationInfo>,
    modifier: Modifier = Modifier,
    onClick: (OperationInfo.MultipleOperationInfo) -> Unit,
) {
    // clickable comes before the horizontal padding, so the tap area spans the full width
    // including the 20.dp insets. The tap hands back the unwrapped operationInfo.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick(wrapper.operationInfo) }
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.Center
    ) {
        // Under the amount row, a Fail item also shows its message in orange. If that message is
        // null, it falls back to the general multiple-documents error string. Other statuses get
        // no error line.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the text column whatever width the icon leaves. A long payee
                // name then wraps instead of pushing the dots icon off the row.
                Column(modifier = Modifier.weight(1f)) {
                    // A minus sign is prefixed only when this item's own status is Success. So a
                    // sent 12500.00 becomes "-" plus formatMoney(12500.00) plus the ruble symbol,
                    // while a failed 150.13 has no sign.
                    Text(
                        text = "${wrapper.sentStatus.takeIf { it == DocumentSentStatus.Success }?.let {
                            "-"
                        }.orEmpty()}${DigitsUtil.formatMoney(wrapper.operationInfo.amount)} ${CurrencyCode.RUBLE.symbol}",
                        color = MaterialTheme.colors.colorNeutral100,
                        modifier = Modifier.fillMaxWidth(),
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                    Text(
                        text = wrapper.operationInfo.payeeName,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
                // The three-dots icon is purely decorative (no content description). The tap is
                // handled by the whole Box.
                Image(
                    painter = painterResource(id = R.drawable.ic_more_dots),
                    modifier = Modifier.padding(top = 8.dp, end = 8.dp),
                    contentDescription = null
                )
            }
            (wrapper.sentStatus as? DocumentSentStatus.Fail)?.let { status ->
                Text(
                    text = status.message ?: stringResource(id = R.string.operation_result_multiple_general_error),
                    color = MaterialTheme.colors.colorOrange100,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    style = MaterialTheme.typography.text_S_12_Regular
                )
            }
        }
        // The divider is aligned to the bottom of the Box inside its horizontal padding. It is
        // therefore inset 20.dp on both sides and separates consecutive rows.
        Divider(
            modifier = Modifier.align(Alignment.BottomCenter),
            color = MaterialTheme.colors.colorNeutral600
        )
    }
}

/**
 * Preview of the footer alone for a PartlySuccess batch. The batch has one sent item and two
 * failed ones: one failure has a null message and one has its own message, so both error-line
 * variants are rendered.
 */
@Preview
@Composable
private fun OperationListPreview() {
    val result = OperationResultModel.MultipleOperationResult(
        DocumentSentStatus.PartlySuccess,
        listOf(
            ResultWrapper(
                DocumentSentStatus.Success,
                OperationInfo.MultipleOperationInfo(
                    "1",
                    "ООО «Вопросики матросиков»",
                    BigDecimal("12500.00")
                )
            ),
            ResultWrapper(
                DocumentSentStatus.Fail(null),
                OperationInfo.MultipleOperationInfo(
                    "2",
                    "Федеральное государственное бюджетное учреждение " +
                            "по управлению федеральными государственными бюджетными учреждениями ФГБУУФГБУ",
                    BigDecimal("150.13")
                )
            ),
            ResultWrapper(
                DocumentSentStatus.Fail("Ошибочка вышла! a.k.a. текст с бэка"),
                OperationInfo.MultipleOperationInfo(
                    "3",
                    "Umbrella Corporation",
                    BigDecimal("1000006.66")
                )
            )
        ),
        true
    )

    // The dark Surface stands in for the screen background. The Column supplies the ColumnScope
    // receiver that MultipleOperationsFooter requires.
    Surface(color = MaterialTheme.colors.colorNeutral800) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty event handler is enough here, since the preview has no navigation to react
            // to taps.
            MultipleOperationsFooter(
                result,
                {}
            )
        }
    }
}
