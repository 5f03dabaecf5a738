/*
 * Extends the base navigator with one navigation that carries a payment save result container.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.result_screens

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer

interface IPaymentSaveResultNavigator : IBaseNavigator {
    fun navigateWithResult(container: PaymentSaveResultContainer)
}
