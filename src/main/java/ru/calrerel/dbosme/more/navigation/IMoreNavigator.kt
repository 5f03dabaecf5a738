package ru.calrerel.dbosme.more.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.tariff.api.ItemParcelable

interface IMoreNavigator : IBaseNavigator {
    fun navigateToAuthenticationActivity()

    fun navigateToAttachDocument()
    fun navigateToRoles()
    fun navigateToFeedback()
    fun navigateToSettings()
    fun navigateToWeb(url: String, title: String?)
    fun navigateToAbout()
    /**
     * Tariff items are passed as parcelables, plus whether it is the user's own tariff and the
     * screen the user came from.
     */
    fun navigateToTariff(
        list: List<ItemParcelable>,
        isMyTariff: Boolean = true,
        redirectFromScreen: String? = null
    )
    fun navigateToComposeComponentsActivity()
    fun navigateToFeatureTogglesFragment()
}
