/*
 * Receives the chosen PaymentCode and is told when the payment codes bottom sheet closes.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import ru.calrerel.dbosme.swift.presentation.model.PaymentCode

interface OnPaymentCodeSelectedListener {

    fun onPaymentCodeSelected(paymentCode: PaymentCode)

    fun onPaymentCodesBottomSheetDismiss()

}
