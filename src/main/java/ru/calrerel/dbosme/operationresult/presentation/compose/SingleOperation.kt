/*
 * Composables that draw the result screen for one operation: a header with caller-supplied content
 * and action tiles, a bottom overlay chosen by the document's send status, and a footer with a
 * details row. Nothing here holds state; every tap is turned into an OperationResultEvent and
 * passed up through the handleEvent callback. The isNewPayRuDoc flag picks the layout. In the
 * header it chooses between a row of receipt, template and optional repeat tiles and a single
 * receipt tile. In the overlay it shrinks the failure case to a lone close button. The private
 * ButtonRowElement and FooterButton helpers draw the tiles and the footer row.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus

/**
 * Stacks the caller's top content above the action tiles on a neutral-700 band, with 72dp of space
 * above and 24dp below.
 */
@Composable
fun ColumnScope.SingleOperationHeader(
    top: @Composable ColumnScope.() -> Unit,
    operationInfo: OperationInfo.SingleOperationInfo,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean,
    canRepeat: Boolean,
) {
    Column(
        Modifier
            .background(MaterialTheme.colors.colorNeutral700)
            .fillMaxWidth()
            .padding(top = 72.dp, bottom = 24.dp),
    ) {
        // Caller content is emitted first, so it always sits above the buttons in the same column.
        top()
        ActionButtons(operationInfo, handleEvent, isNewPayRuDoc, canRepeat)
    }
}

/**
 * Takes the wider OperationInfo type, so any SingleOperationInfo-only data must be reached through
 * an explicit type check.
 */
@Composable
private fun ColumnScope.ActionButtons(
    operationInfo: OperationInfo,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean,
    canRepeat: Boolean,
) {
    if (isNewPayRuDoc) {
        // A single operation may carry a newer document id that takes precedence
        val documentId = if (operationInfo is OperationInfo.SingleOperationInfo) {
            // When newDocumentID is null, the plain id is used. For example, null and 42 give 42.
            operationInfo.newDocumentID ?: operationInfo.documentId
        } else {
            operationInfo.documentId
        }
        // Each tile has weight 1f, so two tiles each get half the width and three tiles each get a
        // third.
        Row {
            ButtonRowElement(
                modifier = Modifier
                    .weight(1f)
                    .height(104.dp)
                    .padding(start = 20.dp),
                icon = R.drawable.ic_receipt_new,
                label = stringResource(id = R.string.operation_result_receipt_new),
                onClick = { handleEvent(OperationResultEvent.OnReceiptClicked(documentId)) },
            )

            ButtonRowElement(
                modifier = Modifier
                    .weight(1f)
                    .height(104.dp)
                    .padding(horizontal = 10.dp),
                icon = R.drawable.ic_add_to_templates,
                label = stringResource(id = R.string.operation_result_create_template),
                onClick = {
                    if (operationInfo is OperationInfo.SingleOperationInfo) {
                        // payerAccount exists only on SingleOperationInfo. For any other kind,
                        // this tile still shows, but tapping it sends no event.
                        handleEvent(
                            OperationResultEvent.OnTemplateClicked(
                                documentId,
                                operationInfo.payerAccount
                            )
                        )
                    }
                },
            )

            // The repeat tile is left out entirely rather than disabled, so the remaining tiles
            // widen to fill the row.
            if (canRepeat) {
                ButtonRowElement(
                    modifier = Modifier
                        .weight(1f)
                        .height(104.dp)
                        .padding(end = 20.dp),
                    icon = R.drawable.ic_repeat_payment,
                    label = stringResource(id = R.string.operation_result_repeat_operation),
                    onClick = {
                        if (operationInfo is OperationInfo.SingleOperationInfo) {
                            // Uses the same resolved documentId as the receipt and template tiles,
                            // so all three refer to the same document.
                            handleEvent(
                                OperationResultEvent.OnRepeatClicked(
                                    documentId,
                                    operationInfo.payerAccount
                                )
                            )
                        }
                    },
                )
            }
        }
    } else
        Row {
            // Older layout with a single, shorter receipt tile. It sends the plain documentId and
            // ignores any newDocumentID.
            ButtonRowElement(
                modifier = Modifier
                    .weight(1f)
                    .height(72.dp)
                    .padding(horizontal = 20.dp),
                icon = R.drawable.ic_receipt,
                label = stringResource(id = R.string.operation_result_receipt),
                onClick = { handleEvent(OperationResultEvent.OnReceiptClicked(operationInfo.documentId)) },
            )
        }
}


/**
 * Chooses the bottom controls from the send status. isNewPayRuDoc defaults to false, which gives
 * the retry and "not now" pair on failure.
 */
@Composable
fun SingleOperationBottomOverlay(
    sentStatus: SingleDocumentSentStatus,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean = false,
) {
    when (sentStatus) {
        is DocumentSentStatus.Fail -> {
            // For new documents a failure offers no retry, only closing.
            if (isNewPayRuDoc) CloseButton(handleEvent)
            else
                UiKitTheme {
                    // Only this branch is wrapped in UiKitTheme, which the AnimatedButton
                    // components below are drawn inside.
                    Column(
                        Modifier.fillMaxWidth()
                    ) {
                        AnimatedButton(
                            onClick = { handleEvent(OperationResultEvent.OnRetryClicked) },
                            text = stringResource(id = R.string.operation_result_retry),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                            heightState = ButtonSize.LARGE,
                            buttonTypeState = ButtonVariant.PRIMARY
                        )
                        // "Not now" sends the same OnCloseButtonClicked event that a close button
                        // would, so both leave the screen the same way.
                        AnimatedButton(
                            onClick = { handleEvent(OperationResultEvent.OnCloseButtonClicked) },
                            text = stringResource(id = R.string.operation_result_not_now),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 20.dp,
                                    top = 0.dp,
                                    end = 20.dp,
                                    bottom = 20.dp
                                ),
                            heightState = ButtonSize.LARGE,
                            buttonTypeState = ButtonVariant.SECONDARY
                        )
                    }

                }
        }
        is DocumentSentStatus.InProgress -> {
            // While sending is still in progress, an explanatory text is centred above the close
            // button.
            Column(
                Modifier.fillMaxWidth()
            ) {
                Text(
                    stringResource(id = R.string.operation_result_description),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.text_M_14_Regular,
                    color = MaterialTheme.colors.colorNeutral300,
                    textAlign = TextAlign.Center
                )
                CloseButton(handleEvent)
            }
        }
        // Success is matched by equality rather than by an is-check, because it is a single value,
        // not a type.
        DocumentSentStatus.Success -> CloseButton(handleEvent)
    }.exhaustive
}

/**
 * Adds a details row below the header. It is separate from the tiles, so it appears whatever value
 * isNewPayRuDoc has.
 */
@Composable
fun ColumnScope.SingleOperationFooter(
    operationInfo: OperationInfo.SingleOperationInfo,
    handleEvent: (OperationResultEvent) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 16.dp),
    ) {
        // Details are requested with the plain documentId, even when a newDocumentID is present.
        FooterButton(
            icon = R.drawable.ic_details,
            label = stringResource(id = R.string.operation_result_details),
            onClick = { handleEvent(OperationResultEvent.OnDetailsClicked(operationInfo.documentId)) },
        )
    }
}

/**
 * The whole 68dp-high, full-width row is the click target, not just the icon or the label.
 */
@Composable
private fun ColumnScope.FooterButton(icon: Int, label: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(68.dp)
            .padding(horizontal = 20.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative (no content description), so accessibility services read only the
        // label.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
        )
        Text(
            text = label,
            Modifier.padding(start = 12.dp, end = 20.dp),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
    }
}

/**
 * Draws one tile: an icon over a centred label on a rounded neutral-800 surface, with the whole
 * surface clickable.
 */
@Composable
private fun RowScope.ButtonRowElement(
    icon: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    // Order matters here. The caller's modifier, then a 20dp top padding, then clickable. The
    // padded gap stays outside the tap area and the rounded shape. A 104dp-high tile therefore has
    // 84dp of visible, clickable surface, and a 72dp one has 52dp.
    Surface(
        modifier = modifier
            .padding(top = 20.dp)
            .clickable(onClick = onClick), shape = shape,
        color = MaterialTheme.colors.colorNeutral800, elevation = 0.dp
    ) {
        // The column centres the icon and label vertically and horizontally within the surface
        // left after padding.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
            // The label is centred both as a block and line by line, so long labels that wrap stay
            // centred under the icon.
            Text(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.CenterHorizontally),
                text = label,
                color = MaterialTheme.colors.colorNeutral100,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }
}
