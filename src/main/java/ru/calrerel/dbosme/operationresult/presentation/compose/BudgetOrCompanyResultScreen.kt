/*
 * Builds the result screen for a single budget or company payment by filling the header, footer
 * and bottom-overlay slots of BaseOperationResultScreen. The header's icon, amount title, date
 * line and error text all come from OperationResultMapper applied to the sent status and operation
 * info. The bottom overlay stacks an optional template-save message above the status overlay. The
 * isNewPayRuDoc flag goes to the header and overlay and also hides the template message.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus

/**
 * Status drives both the header mapping and overlayHeight, so a new status case must also be
 * handled in the when below, which as an expression must cover every case to compile.
 */
@Composable
internal fun BudgetOrCompanyResultScreen(
    status: SingleDocumentSentStatus,
    operationInfo: OperationInfo.SingleOperationInfo.BudgetOrCompany,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean = false,
    canRepeat: Boolean = true,
) = BaseOperationResultScreen(
    headerContent = {
        SingleOperationHeader(
            handleEvent = handleEvent,
            isNewPayRuDoc = isNewPayRuDoc,
            canRepeat = canRepeat,
            top = {
                HeaderTop(
                    iconResId = with(OperationResultMapper) { status.mapToIconResId() },
                    topText = operationInfo.payeeName,
                    titleAmount = with(OperationResultMapper) { status.mapAmountToTitle(operationInfo.amount) },
                    bottomText = OperationResultMapper.mapDateToBottomDescription(status, operationInfo),
                    errorMessage = OperationResultMapper.mapToGeneralErrorMessage(status),
                    modifier = Modifier.fillMaxWidth()
                )
            },
            operationInfo = operationInfo
        )
    },
    footerContent = {
        SingleOperationFooter(
            handleEvent = handleEvent,
            operationInfo = operationInfo,
        )
    },
    bottomOverlayContent = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null wasTemplateSaved shows no message; for example, false with isNewPayRuDoc
            // false shows the error text, while isNewPayRuDoc true hides it whatever the value.
            operationInfo.wasTemplateSaved?.takeIf { !isNewPayRuDoc }?.let { isTemplateSavedSuccessfully ->
                TemplateSaveStatusMessage(isTemplateSavedSuccessfully)
            }
            // Always drawn, and placed after the optional message so the message sits above it in
            // the Column.
            SingleOperationBottomOverlay(
                sentStatus = status,
                handleEvent = handleEvent,
                isNewPayRuDoc = isNewPayRuDoc
            )
        }
    },
    overlayHeight = when (status) {
        // Success and InProgress share the shorter 92.dp overlay; Fail gets 152.dp of overlay
        // height.
        DocumentSentStatus.Success,
        is DocumentSentStatus.InProgress -> 92.dp
        is DocumentSentStatus.Fail -> 152.dp
    }
)

@Composable
private fun TemplateSaveStatusMessage(
    isTemplateSavedSuccessfully: Boolean
) {
    // The same flag picks both the text and, below, its colour: neutral on success, orange on
    // failure.
    val text = if (isTemplateSavedSuccessfully) {
        stringResource(R.string.template_saved_receipt_success)
    } else {
        stringResource(R.string.template_saved_receipt_error)
    }
    val color = if (isTemplateSavedSuccessfully) {
        MaterialTheme.colors.colorNeutral300
    } else {
        MaterialTheme.colors.colorOrange100
    }

    // The two padding calls add up, giving 20.dp on each side and 8.dp above the text.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp),
        color = color,
        style = MaterialTheme.typography.text_M_14_Regular,
        textAlign = TextAlign.Start
    )
}
