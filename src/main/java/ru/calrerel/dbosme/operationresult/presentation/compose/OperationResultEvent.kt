/*
 * Defines the user actions that the operation result screens send through handleEvent. Since the
 * interface is sealed, a when over these events can be checked for exhaustiveness.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import ru.calrerel.dbosme.operationresult.api.model.OperationInfo

public sealed interface OperationResultEvent {

    public class OnDetailsClicked(val documentId: String) : OperationResultEvent

    public object OnCloseButtonClicked : OperationResultEvent

    public class OnReceiptClicked(val documentId: String) : OperationResultEvent

    /**
     * Unlike OnRepeatClicked, every caller must pass payerAccount explicitly, even when it is
     * null.
     */
    public class OnTemplateClicked(val documentId: String, val payerAccount: String?) : OperationResultEvent

    /**
     * payerAccount is optional here and defaults to null.
     */
    public class OnRepeatClicked(val documentId: String, val payerAccount: String? = null) : OperationResultEvent

    public class OnOperationClicked(val info: OperationInfo.MultipleOperationInfo) : OperationResultEvent

    public object OnCallBankClicked : OperationResultEvent

    public object OnRetryClicked : OperationResultEvent
}
