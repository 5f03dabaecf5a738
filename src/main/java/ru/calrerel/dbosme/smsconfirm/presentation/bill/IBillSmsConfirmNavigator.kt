/*
 * Navigation contract for bill SMS confirmation: show a result screen or register a repeat
 * callback.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.bill

import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

interface IBillSmsConfirmNavigator {
    fun navigateToResult(screenResultModel: ScreenResultModel)

    fun getRepeatResult(callback: () -> Unit)
}
