package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement

interface ISbpNewCodeNavigator {
    /**
     * Opens the multiple-code flow with the given ids and merchant elements.
     */
    fun navigateToNewMultipleCode(ids: List<String>, merchants: List<MerchantElement>)
}
