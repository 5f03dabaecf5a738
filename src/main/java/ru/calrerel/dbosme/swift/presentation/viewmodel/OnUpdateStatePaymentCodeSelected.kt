/*
 * Forwards each PaymentCode passed to it to the onPaymentCodeSelected method of the
 * SwiftSenderViewModel it was built with.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.PaymentCode

private class OnUpdateStatePaymentCodeSelected(receiver: SwiftSenderViewModel): (PaymentCode) -> Unit by receiver::onPaymentCodeSelected
