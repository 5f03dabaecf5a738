/*
 * Publishes edited ZkhPaymentData as a result and inherits help navigation.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData

interface IZkhDetailsNavigator : IHelpNavigator {
    fun setZkhDetailsEditResult(data: ZkhPaymentData)
}
