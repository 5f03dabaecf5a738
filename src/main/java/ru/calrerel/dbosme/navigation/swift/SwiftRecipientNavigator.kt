/*
 * Drives the SWIFT recipient screen in both directions. Forward moves to FX control and to the
 * banks dictionary build a start Bundle with the target fragment's getStartBundle. That Bundle
 * goes with a NavigationType to the OnNavigationListener taken from the fragment's context. Going
 * back to the sender sets a SwiftTransferDataContract result and navigates up, and
 * SwiftSenderNavigator.onCloseRecipient reads that result. A bank picked in the dictionary comes
 * back through BanksDictionaryContract and is delivered by onBankSelected.
 */
package ru.calrerel.dbosme.navigation.swift

import android.os.Parcelable
import ru.calrerel.dbosme.fxcontrols.presentation.fragment.FxControlsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.swift.navigation.BanksDictionaryContract
import ru.calrerel.dbosme.swift.navigation.ISwiftRecipientNavigator
import ru.calrerel.dbosme.swift.navigation.SwiftTransferDataContract
import ru.calrerel.dbosme.swift.presentation.fragment.BanksDictionaryFragment
import ru.calrerel.dbosme.swift.presentation.fragment.SwiftRecipientFragment
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData

internal class SwiftRecipientNavigator(
    private val fragment: SwiftRecipientFragment
) : BaseNavigator(), ISwiftRecipientNavigator {
    /**
     * Cast once at construction, so it fails if the fragment's context is null or is not an
     * OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToFxControl(
        recipientInn: String,
        countryCode: String,
        bankPickRestId: Int,
        accountRestId: Int,
        data: Parcelable
    ) = onNavigationListener.onNavigation(
        type = NavigationType.FX_CONTROL,
        bundle = FxControlsFragment.getStartBundle(
            recipientInn,
            countryCode,
            bankPickRestId,
            accountRestId,
            data
        )
    )

    override fun navigateToSender(data: SwiftTransferData) {
        setResultAtPreviousEntry(fragment, SwiftTransferDataContract.createResult(data))
        navigateUp(fragment)
    }

    override fun navigateToSwiftCodesDictionary(type: BankType, inn: String) = onNavigationListener.onNavigation(
        type = NavigationType.BANKS_DICTIONARY,
        bundle = BanksDictionaryFragment.getStartBundle(type, inn)
    )

    override fun onBankSelected(data: (data: BanksDictionaryItem) -> Unit) {
        // The callback runs only when the listener returns a non-null contract result. With no
        // pending selection, nothing happens.
        onNavigationListener.getContractResult(BanksDictionaryContract)?.let { data(it) }
    }

}
