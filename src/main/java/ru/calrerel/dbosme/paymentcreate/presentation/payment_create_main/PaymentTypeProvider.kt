/*
 * Lets a screen expose which PaymentType the payment being created has.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType

interface PaymentTypeProvider {
    val paymentType: PaymentType
}
