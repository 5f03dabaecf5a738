/*
 * Internal navigator that adds SMS confirmation for a file, opening a titled web page, closing the
 * flow and opening the roles application with extra info.
 */
package ru.calrerel.dbosme.appeal.navigation

import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.data.model.AddInfoResponse
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface IRolesNavigator : IBaseNavigator {

    fun navigateToSmsConfirm(fileToPresign: AppealAttachFileToPresign)

    fun navigateToWeb(url: String, title: String)

    fun closeFlow()

    fun navigateToRolesApplication(addInfo: AddInfoResponse)
}
