/*
 * Returns the PaymentSourceTag for the current payment on request.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag

interface PaymentSourceObtainListener {
    fun obtainPaymentSource(): PaymentSourceTag
}
