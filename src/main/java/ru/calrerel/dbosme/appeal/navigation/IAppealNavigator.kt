/*
 * Navigation shared by appeal screens: open a message by dialog id, or open references.
 */
package ru.calrerel.dbosme.appeal.navigation

import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse

interface IAppealNavigator {

    fun navigateToMessage(dialogId: String)

    fun navigateToReferences(appealTypeResponse: AppealTypeResponse?)
}
