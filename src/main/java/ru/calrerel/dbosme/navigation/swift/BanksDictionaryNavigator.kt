/*
 * Closes the banks dictionary with a chosen item. The item is wrapped by
 * BanksDictionaryContract.createResult and handed to setResultAtPreviousEntry, and then navigateUp
 * leaves the screen.
 */
package ru.calrerel.dbosme.navigation.swift

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.swift.navigation.BanksDictionaryContract
import ru.calrerel.dbosme.swift.navigation.IBanksDictionaryNavigator
import ru.calrerel.dbosme.swift.presentation.fragment.BanksDictionaryFragment
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem

class BanksDictionaryNavigator(
    private val fragment: BanksDictionaryFragment
) : BaseNavigator(), IBanksDictionaryNavigator {

    override fun navigateToRecipient(item: BanksDictionaryItem) {
        // The result is set first and the screen is left afterwards.
        // SwiftRecipientNavigator.onBankSelected reads this result through the same
        // BanksDictionaryContract.
        setResultAtPreviousEntry(fragment, BanksDictionaryContract.createResult(item))
        navigateUp(fragment)
    }

}
