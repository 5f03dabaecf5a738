/*
 * Navigator for the payment cancel SMS flow, whose exit takes a removeSms flag.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IPaymentCancelSmsNavigator : IBaseNavigator{
    fun closeFlow(removeSms: Boolean)
}
