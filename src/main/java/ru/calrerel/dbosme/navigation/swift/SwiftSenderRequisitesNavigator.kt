/*
 * Returns edited sender requisites to the sender screen. The Sender is wrapped by
 * RequisitesContract.createResult and handed to setResultAtPreviousEntry, and then navigateUp
 * leaves this screen.
 */
package ru.calrerel.dbosme.navigation.swift

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.swift.navigation.ISwiftSenderRequisitesNavigator
import ru.calrerel.dbosme.swift.navigation.RequisitesContract
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderRequisitesFragment
import ru.calrerel.dbosme.swift.presentation.model.Sender

class SwiftSenderRequisitesNavigator(
    private val fragment: SwiftSenderRequisitesFragment
) : BaseNavigator(), ISwiftSenderRequisitesNavigator {

    override fun navigateToSendersMainScreen(sender: Sender) {
        // SwiftSenderNavigator.onCloseSenderRequisites reads this result through the same
        // contract.
        setResultAtPreviousEntry(fragment, RequisitesContract.createResult(sender))
        navigateUp(fragment)
    }

}
