package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement

interface ISbpNewCodeNavigator {
    /**
     * Opens the multiple-code flow with the given SBP accounts and merchant elements.
     */
    fun navigateToNewMultipleCode(sbpAccounts: List<String>, allMerchants: List<MerchantElement>)
}
