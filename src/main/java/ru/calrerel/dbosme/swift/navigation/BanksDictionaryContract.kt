/*
 * Declares a result contract typed to BanksDictionaryItem and identified by a fixed string key.
 */
package ru.calrerel.dbosme.swift.navigation

import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem

object BanksDictionaryContract : ResultContract<BanksDictionaryItem>(
    key = "swift.banksdictionary.result.key"
)
