/*
 * Declares the recipient screen's navigation. It can go forward to the sender with the transfer
 * data, open the SWIFT code dictionary for a bank type under a title, or open currency control.
 * onBankSelected registers a callback that receives the bank item chosen in that dictionary.
 */
package ru.calrerel.dbosme.swift.navigation

import android.os.Parcelable
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData

interface ISwiftRecipientNavigator : IBaseNavigator {

    fun navigateToSender(transferData: SwiftTransferData)

    fun navigateToSwiftCodesDictionary(bankType: BankType, title: String)

    /**
     * The transfer data is typed as a plain Parcelable here, unlike the other methods.
     */
    fun navigateToFxControl(
        valuteFrom: String,
        valuteTo: String,
        sum: Int,
        requestCode: Int,
        transferData: Parcelable
    )

    fun onBankSelected(callback: (BanksDictionaryItem) -> Unit)
}
