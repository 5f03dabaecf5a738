/*
 * Navigation contract for the virtual card screens, extending IBaseNavigator. The processing and
 * SMS confirm destinations each take their payload plus a nullable ReactionIncomingEntity; the web
 * and PDF destinations take string URLs, and the PDF one also takes a MIME type.
 */
package ru.calrerel.dbosme.virtualcard.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignResult

interface IVirtualCardNavigator: IBaseNavigator {
    fun navigateToVirtualCardLanding()
    fun navigateToVirtualCardProcessing(processingData: VirtualCardProcessingData, reaction: ReactionIncomingEntity?)
    fun navigateToSmsConfirm(preSignResult: VirtualCardIssuePreSignResult, reaction: ReactionIncomingEntity?)
    fun navigateToFeedback()
    fun navigateToWeb(url: String)
    fun navigateToPdf(pdfUrl: String, mimeType: String)
    fun navigateUpToNavigationFragment()
}
