/*
 * A screen with an Int payload and the screenName used in analytics event names.
 */
package ru.calrerel.dbosme.payment.presentation.common.analytics

import ru.calrerel.dbosme.types.PayloadEnum

interface IPaymentScreen : PayloadEnum<Int> {
    val screenName: String
}
