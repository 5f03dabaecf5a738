/*
 * Groups a page of payment fields with one required button and one optional button, and reads or
 * resets the flags of both buttons.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

class PaymentStep(
    val fields: List<FieldPayment<*>>,
    val firstPaymentButton: PaymentButton,
    val secondPaymentButton: PaymentButton? = null
) {
    /**
     * A missing second button counts as not performing, because null == true is false.
     */
    fun isPerforming(): Boolean = firstPaymentButton.isPerforming.value ||
        secondPaymentButton?.isPerforming?.value == true

    fun resetButtonsIsPerformingAndIsEnabled() {
        firstPaymentButton.isPerforming.value = false
        firstPaymentButton.isEnabled.value = true

        secondPaymentButton?.apply {
            isPerforming.value = false
            isEnabled.value = true
        }
    }
}
