/*
 * Navigation contract that the deposit SMS screen uses to open results and handle repeats.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.deposit

import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult

interface IDepositSmsNavigator {
    fun navigateToResult(result: DepositCreateResult)

    fun getRepeatResult(onSuccess: () -> Unit)
}
