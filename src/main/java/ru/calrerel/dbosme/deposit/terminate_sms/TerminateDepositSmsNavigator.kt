/*
 * Navigation actions for this screen: step back, or close the flow with its outcome.
 */
package ru.calrerel.dbosme.deposit.terminate_sms

interface TerminateDepositSmsNavigator {
    fun navigateBack()
    fun closeFlow(isSuccess: Boolean)
}
