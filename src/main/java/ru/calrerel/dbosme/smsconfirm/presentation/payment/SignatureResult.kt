/*
 * Sealed set of signing outcomes: start or stop timer commands, showing an operation result,
 * hiding input focus with a keyboard flag, a network error dialog, and pre-sign success.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment

import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel

sealed class SignatureResult {

    sealed class TimerController : SignatureResult() {
        object StopTimer : TimerController()
        object StartTimer : TimerController()
    }

    class ShowOperationResult(val operationResult: OperationResultModel) : SignatureResult()

    class HideEditTextFocus(val showKeyBoard: Boolean) : SignatureResult()

    object ShowSignNetworkErrorDialog : SignatureResult()

    object PreSignSuccess : SignatureResult()

}
