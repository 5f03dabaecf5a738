/*
 * Opens SMS confirmation; the fragment calls it with the deposit id and agreement number.
 */
package ru.calrerel.dbosme.deposit.terminate

interface TerminateDepositNavigator {
    fun navigateToSmsConfirm(depositId: String, agreementNumber: String)
}
