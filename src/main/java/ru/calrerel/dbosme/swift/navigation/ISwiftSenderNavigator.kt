/*
 * Declares the sender screen's navigation. It opens either the recipient step or the requisites
 * editor, and it registers callbacks for when each closes. Each callback receives a nullable
 * result.
 */
package ru.calrerel.dbosme.swift.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData

interface ISwiftSenderNavigator : IBaseNavigator {

    fun navigateToRecipient(transferData: SwiftTransferData)

    fun navigateToSenderRequisites(sender: Sender)

    fun onCloseRecipient(closeCallback: (SwiftTransferData?) -> Unit)

    fun onCloseSenderRequisites(closeCallback: (Sender?) -> Unit)
}
