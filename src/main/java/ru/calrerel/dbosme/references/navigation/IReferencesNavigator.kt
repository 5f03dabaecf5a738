/*
 * Navigation actions the references flow needs beyond the base navigator: closing the flow,
 * opening a PDF, web page or result screen.
 */
package ru.calrerel.dbosme.references.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel

interface IReferencesNavigator : IBaseNavigator{

    fun closeFlow(withResult: Boolean)

    fun navigateToPdf(filePath: String)

    fun navigateToWeb(url: String)

    fun navigateToReferenceResultScreen(referenceData: ReferenceAppealModel)

}
