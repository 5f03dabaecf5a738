/*
 * Callback that reports an account change for a payment participant.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

interface OnAccountChangeListener {
    fun onChangeAccount(participant: PaymentParticipant)
}
