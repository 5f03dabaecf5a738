package ru.calrerel.dbosme.smsconfirm.presentation.appeal

import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

/**
 * Navigation from the letter's SMS confirmation: a repeat asked by the result screen, and the
 * result screen itself.
 */
interface IAppealSmsConfirmNavigator {

    fun getRepeatResult(action: () -> Unit)

    fun navigateToAppealResult(model: ScreenResultModel)
}
