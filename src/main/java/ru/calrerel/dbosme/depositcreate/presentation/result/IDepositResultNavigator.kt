/*
 * Result screen navigation: repeat the deposit request, or close with its outcome.
 */
package ru.calrerel.dbosme.depositcreate.presentation.result

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface IDepositResultNavigator : IBaseNavigator {
    fun repeatRequest()
    fun close(isSuccess: Boolean)
}
