/*
 * Result contract that PaymentCreateNavigator uses to pass a PaymentCreateResult back to the
 * previous screen.
 */
package ru.calrerel.dbosme.navigation.payment_create

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult

object PaymentCreateContract : ResultContract<PaymentCreateResult>("payment.create.result.key")
