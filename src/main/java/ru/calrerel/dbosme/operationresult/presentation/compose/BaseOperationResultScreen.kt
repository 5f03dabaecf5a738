/*
 * Builds operation result screens from one frame: a scrolling column holding header and footer,
 * with an overlay pinned to the bottom edge on top of it. HeaderTop lays out the status icon, the
 * texts and an optional tappable error. CloseButton sends OnCloseButtonClicked through the given
 * handler. TransferResultScreen fills the frame with the single-operation header, footer and
 * overlay, taking icon, amount, date and error text from OperationResultMapper. Its overlay height
 * is 152 dp for a Fail status and 92 dp otherwise, and the frame reserves that much empty space
 * under the footer.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus

/**
 * Result screen frame: header and footer scroll together, the bottom overlay stays pinned, and
 * overlayHeight of empty space under the footer keeps the last row clear of it.
 */
@Composable
internal fun BaseOperationResultScreen(
    headerContent: @Composable ColumnScope.() -> Unit,
    footerContent: @Composable ColumnScope.() -> Unit,
    bottomOverlayContent: @Composable () -> Unit,
    overlayHeight: Dp,
) {
    // A Box draws its children in order, so the overlay Box declared after the column is drawn
    // over the scrolled content.
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.colorNeutral800)) {
        // Header and footer share one scroll state and move together. rememberScrollState keeps
        // the position across recompositions.
        Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            headerContent()
            footerContent()
            // Without this spacer, the last footer rows would end under the pinned overlay and
            // could not be scrolled into view. For a transfer with Fail status it is 152 dp.
            Spacer(modifier = Modifier.height(overlayHeight))
        }
        // The overlay is aligned to the bottom centre of the outer Box at full width, so it stays
        // in place while the column scrolls behind it.
        Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            bottomOverlayContent()
        }
    }
}

/**
 * Status icon, then the top line (payee or count), the amount, the bottom line and, when given,
 * an error text that runs its action on tap.
 */
@Composable
internal fun HeaderTop(
    iconResId: Int,
    topText: String?,
    titleAmount: String,
    bottomText: String,
    errorMessage: Pair<String, (() -> Unit)?>?,
    modifier: Modifier = Modifier,
) {
    // The horizontal padding is added to the caller's modifier, and all rows are centred
    // horizontally.
    Column(modifier = modifier.padding(horizontal = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Image(painter = painterResource(id = iconResId), contentDescription = null)
        // A null topText shows as empty text, so the row still takes its place with its 16 dp top
        // padding.
        Text(
            text = topText.orEmpty(),
            modifier = Modifier.padding(top = 16.dp),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular,
            textAlign = TextAlign.Center,
        )
        Text(
            text = titleAmount,
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Medium,
        )
        Text(
            text = bottomText,
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular,
            textAlign = TextAlign.Center,
        )
        // The pair is split into text and action. A null action still shows the text but disables
        // its clickable, so taps do nothing. A null pair leaves out the error row entirely.
        errorMessage?.let { (text, action) ->
            Text(
                text = text,
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable(enabled = action != null) { action?.invoke() },
                color = MaterialTheme.colors.colorOrange100,
                style = MaterialTheme.typography.text_M_14_Regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The button is wrapped in UiKitTheme so it takes that theme's colours. A tap sends
 * OnCloseButtonClicked to handleEvent.
 */
@Composable
internal fun CloseButton(handleEvent: (OperationResultEvent) -> Unit) = UiKitTheme {
    AnimatedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        onClick = { handleEvent(OperationResultEvent.OnCloseButtonClicked) },
        text = stringResource(id = R.string.result_close_text),
        heightState = ButtonSize.LARGE,
        enabledState = EnabledState.DISABLED,
        buttonTypeState = ButtonVariant.PRIMARY,
    )
}

/**
 * Transfer between own accounts: the header names the payee account instead of a payee.
 */
@Composable
internal fun TransferResultScreen(
    status: SingleDocumentSentStatus,
    operationInfo: OperationInfo.SingleOperationInfo.Transfer,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean = false,
    canRepeat: Boolean = true,
) = BaseOperationResultScreen(
    headerContent = {
        SingleOperationHeader(
            top = {
                HeaderTop(
                    iconResId = with(OperationResultMapper) { status.mapToIconResId() },
                    topText = OperationResultMapper.formatAccountNumberWithDots(operationInfo.payeeAccount),
                    titleAmount = with(OperationResultMapper) { status.mapAmountToTitle(operationInfo.amount) },
                    bottomText = OperationResultMapper.mapDateToBottomDescription(status, operationInfo),
                    errorMessage = OperationResultMapper.mapToGeneralErrorMessage(status),
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            operationInfo = operationInfo,
            handleEvent = handleEvent,
            isNewPayRuDoc = isNewPayRuDoc,
            canRepeat = canRepeat,
        )
    },
    footerContent = { SingleOperationFooter(operationInfo = operationInfo, handleEvent = handleEvent) },
    bottomOverlayContent = {
        SingleOperationBottomOverlay(sentStatus = status, handleEvent = handleEvent, isNewPayRuDoc = isNewPayRuDoc)
    },
    overlayHeight = if (status is DocumentSentStatus.Fail) 152.dp else 92.dp,
)
