package ru.calrerel.dbosme.more.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.tariff.api.ItemParcelable

interface IMoreNavigator : IBaseNavigator {
    fun navigateToAuthenticationActivity()

    fun navigateToAttachDocument()
    fun navigateToRoles()
    fun navigateToFeedback()
    fun navigateToSettings()
    fun navigateToWeb(url: String, pageTitle: String)
    fun navigateToAbout()
    /**
     * Tariff items are passed as parcelables, plus an edit flag and a title.
     */
    fun navigateToTariff(
        tariffData: List<ItemParcelable>,
        isTariffEditable: Boolean,
        tariffTitle: String
    )
    fun navigateToComposeComponentsActivity()
    fun navigateToFeatureTogglesFragment()
}
