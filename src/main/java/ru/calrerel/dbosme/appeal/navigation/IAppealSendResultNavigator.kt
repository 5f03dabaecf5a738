/*
 * Internal navigator that extends the base navigator with calls to pass on an operation result or
 * to repeat a request.
 */
package ru.calrerel.dbosme.appeal.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

internal interface IAppealSendResultNavigator : IBaseNavigator {

    fun setOperationResult(operationResult: ScreenResultModel)

    fun repeatRequest()
}
