/*
 * Lets the sender requisites screen go back to the sender's main screen with a Sender.
 */
package ru.calrerel.dbosme.swift.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.swift.presentation.model.Sender

interface ISwiftSenderRequisitesNavigator : IBaseNavigator {

    fun navigateToSendersMainScreen(sender: Sender)
}
