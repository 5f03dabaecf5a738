/*
 * Shows the result of sending a single invoice by filling the header, footer and bottom overlay
 * slots of BaseOperationResultScreen. The header's icon, amount title, date line and error message
 * are all derived from the send status and invoice info through OperationResultMapper. handleEvent
 * is handed to every section, so each click goes back to the caller as an OperationResultEvent.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus

@Composable
internal fun InvoiceResultScreen(
    status: SingleDocumentSentStatus,
    operationInfo: OperationInfo.SingleOperationInfo.Invoice,
    handleEvent: (OperationResultEvent) -> Unit,
    isNewPayRuDoc: Boolean = false,
    canRepeat: Boolean = true,
) {
    // Success and InProgress get a 92.dp overlay and Fail gets 152.dp. Because this when is an
    // expression with no else branch, the compiler requires it to cover every status subtype.
    val headerHeight = when (status) {
        DocumentSentStatus.Success,
        is DocumentSentStatus.InProgress,
        -> 92.dp

        is DocumentSentStatus.Fail -> 152.dp
    }

    // headerHeight becomes overlayHeight here, and isNewPayRuDoc goes to both the header and the
    // overlay.
    BaseOperationResultScreen(
        headerContent = {
            SingleOperationHeader(
                top = {
                    HeaderTop(
                        iconResId = with(OperationResultMapper) { status.mapToIconResId() },
                        topText = operationInfo.payeeName,
                        titleAmount = with(OperationResultMapper) { status.mapAmountToTitle(operationInfo.amount) },
                        bottomText = OperationResultMapper.mapDateToBottomDescription(status, operationInfo),
                        errorMessage = OperationResultMapper.mapToInvoiceErrorMessage(status, handleEvent),
                        modifier = Modifier.fillMaxWidth(),
                    )
                },
                operationInfo = operationInfo,
                handleEvent = handleEvent,
                isNewPayRuDoc = isNewPayRuDoc,
                canRepeat = canRepeat,
            )
        },
        footerContent = {
            SingleOperationFooter(
                operationInfo = operationInfo,
                handleEvent = handleEvent,
            )
        },
        bottomOverlayContent = {
            SingleOperationBottomOverlay(
                sentStatus = status,
                handleEvent = handleEvent,
                isNewPayRuDoc = isNewPayRuDoc,
            )
        },
        overlayHeight = headerHeight,
    )
}
