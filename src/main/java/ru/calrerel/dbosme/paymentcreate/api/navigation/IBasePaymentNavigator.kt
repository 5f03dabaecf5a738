/*
 * Adds a help overload that takes a key and a message resource id.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

interface IBasePaymentNavigator : IHelpNavigator {
    fun navigateToHelp(key: String, messageRes: Int)
}
