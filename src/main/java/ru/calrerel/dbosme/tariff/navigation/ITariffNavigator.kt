/*
 * Opens tariff details either as a PDF or as a web page.
 */
package ru.calrerel.dbosme.tariff.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ITariffNavigator : IBaseNavigator {

    fun navigateToPdf(url: String, title: String)
    fun navigateToWeb(url: String, title: String)
}
