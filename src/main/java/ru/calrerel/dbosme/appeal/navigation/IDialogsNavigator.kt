/*
 * Combines the appeal and SMS-confirm navigator contracts. It adds dialog and topic navigation
 * keyed by msisdn, SMS confirmation for a file to presign, closing the dialog message, and
 * nullable getters for the appeal, read and reference results.
 */
package ru.calrerel.dbosme.appeal.navigation

import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.IAppealSmsConfirmNavigator

internal interface IDialogsNavigator : IAppealNavigator, IAppealSmsConfirmNavigator {

    fun navigateToDialog(dialogId: String, msisdn: String)

    fun navigateToTopics(msisdn: String)

    fun navigateToSmsConfirm(fileToPresign: AppealAttachFileToPresign)

    fun getAppealResult(): ScreenResultModel?

    fun closeDialogMessage()

    fun getDialogMessageRead(): Any?

    fun getReferenceResult(): Any?
}
