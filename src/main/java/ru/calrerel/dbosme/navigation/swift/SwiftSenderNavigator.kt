/*
 * Handles the SWIFT sender screen. It opens the recipient and sender-requisites screens with start
 * bundles through the context's OnNavigationListener and collects what those screens return.
 * Results arrive through SwiftTransferDataContract, set by
 * SwiftRecipientNavigator.navigateToSender, and through RequisitesContract, set by
 * SwiftSenderRequisitesNavigator.navigateToSendersMainScreen.
 */
package ru.calrerel.dbosme.navigation.swift

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.swift.navigation.ISwiftSenderNavigator
import ru.calrerel.dbosme.swift.navigation.RequisitesContract
import ru.calrerel.dbosme.swift.navigation.SwiftTransferDataContract
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftRecipientFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftSenderRequisitesFragment
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData

class SwiftSenderNavigator(
    fragment: SwiftSenderFragment
) : BaseNavigator(), ISwiftSenderNavigator {
    /**
     * Cast at construction, so the fragment must have a context that implements
     * OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToRecipient(data: SwiftTransferData) = onNavigationListener.onNavigation(
        type = NavigationType.SWIFT_RECIPIENT,
        bundle = SwiftRecipientFragment.getStartBundle(data)
    )

    override fun navigateToSenderRequisites(sender: Sender) = onNavigationListener.onNavigation(
        type = NavigationType.SWIFT_SENDER_REQUISITES,
        bundle = SwiftSenderRequisitesFragment.getStartBundle(sender)
    )

    /**
     * The callback accepts null, yet it is only invoked with a non-null result. When
     * getContractResult returns null, the callback is skipped, and onCloseSenderRequisites follows
     * the same rule.
     */
    override fun onCloseRecipient(data: (data: SwiftTransferData?) -> Unit) {
        onNavigationListener.getContractResult(SwiftTransferDataContract)?.let { data(it) }
    }

    override fun onCloseSenderRequisites(data: (data: Sender?) -> Unit) {
        onNavigationListener.getContractResult(RequisitesContract)?.let { data(it) }
    }

}
