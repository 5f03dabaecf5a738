/*
 * Declares the navigation actions for the employee payment screens on top of the base navigator.
 */
package ru.calrerel.dbosme.services.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface IEmployeePaymentNavigator : IBaseNavigator {
    fun navigateBackToPayment()
    fun navigateToSms(screenTitle: String)
    fun navigateToMainScreen(isSuccessful: Boolean)
    /**
     * Only registers the callback, and the implementation decides when it runs.
     */
    fun onBackFromSms(listener: () -> Unit)
}
