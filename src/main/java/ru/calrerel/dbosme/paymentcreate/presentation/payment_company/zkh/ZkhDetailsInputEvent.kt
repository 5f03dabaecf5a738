/*
 * Signals from input handling: move focus to one of three fields, or finish with the entered
 * ZkhPaymentData as the result.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh

import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

sealed class ZkhDetailsInputEvent {
    object RequestIdFocus : ZkhDetailsInputEvent()
    object RequestPeriodFocus : ZkhDetailsInputEvent()
    object RequestDetailsFocus : ZkhDetailsInputEvent()
    class SetResultAndFinish(val data: ZkhPaymentData) : ZkhDetailsInputEvent()
}
