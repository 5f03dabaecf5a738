/*
 * Navigation for the bank dictionary screen, which moves on to the recipient with the chosen item.
 */
package ru.calrerel.dbosme.swift.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem

interface IBanksDictionaryNavigator : IBaseNavigator {

    fun navigateToRecipient(item: BanksDictionaryItem)
}
