/*
 * The calls the refill SMS fragment uses to go back or close the flow.
 */
package ru.calrerel.dbosme.deposit.refill_sms

internal interface DepositRefillSmsNavigator {
    fun navigateBack()

    fun closeFlow(isSuccess: Boolean)
}
