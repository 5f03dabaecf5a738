/*
 * Extends the nullable participant lookup by step with a callback that delivers an obtained
 * non-null participant and an integer type.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.base

import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant

interface OnObtainPartyListener : OnBaseObtainListener<PaymentParticipant?> {
    fun onObtain(participant: PaymentParticipant, type: Int)
}
