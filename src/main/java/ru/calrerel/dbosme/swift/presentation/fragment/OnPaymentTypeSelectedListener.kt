/*
 * Receives the chosen PaymentType and is told when the payment types bottom sheet closes.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import ru.calrerel.dbosme.swift.presentation.model.PaymentType

interface OnPaymentTypeSelectedListener {

    fun onPaymentTypeSelected(paymentType: PaymentType)

    fun onPaymentTypesBottomSheetDismiss()

}
