/*
 * Exception carrying a mutable list of per-document payment control errors.
 */
package ru.calrerel.dbosme.smsconfirm.exceptions

class PaymentsControlException(
    val list: MutableList<PaymentControlError>
) : Exception()
