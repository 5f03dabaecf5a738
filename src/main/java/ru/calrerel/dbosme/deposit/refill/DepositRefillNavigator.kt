/*
 * Declares the single hand-off from the refill form to SMS confirmation, carrying the collected
 * refill data.
 */
package ru.calrerel.dbosme.deposit.refill

import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillData

interface DepositRefillNavigator {
    fun navigateToSmsConfirm(refillData: DepositRefillData)
}
