/*
 * Closes the VED product SMS flow, reporting whether it succeeded.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.ved

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface IVedProductSmsNavigator : IBaseNavigator {
    fun closeFlow(isSuccess: Boolean)
}
