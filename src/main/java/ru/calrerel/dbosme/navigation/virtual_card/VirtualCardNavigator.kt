/*
 * Routes virtual card screens to their destinations. Most methods hand a NavigationType, and
 * sometimes a Bundle, to the OnNavigationListener taken from the fragment's context. The host then
 * performs the actual transition. The exception is navigateUpToNavigationFragment, which pops back
 * through the base navigator's helper. Each bundle is built by the target fragment's
 * getStartBundle, or by hand for the PDF case, so argument keys stay defined in one place per
 * screen.
 */
package ru.calrerel.dbosme.navigation.virtual_card

import android.os.Bundle

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignResult
import ru.calrerel.dbosme.virtualcard.navigation.IVirtualCardNavigator
import ru.calrerel.dbosme.virtualcard.presentation.FragmentVirtualCardProcessing
import ru.calrerel.dbosme.virtualcard.presentation.VirtualCardSmsFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class VirtualCardNavigator(val fragment: Fragment) : BaseNavigator(), IVirtualCardNavigator {

    /**
     * Evaluated at construction. The fragment must already have a context, and that context must
     * implement OnNavigationListener. Otherwise the cast throws and the navigator cannot be
     * created.
     */
    private val onNavigationListener =
        fragment.context as OnNavigationListener

    override fun navigateToFeedback() {
        onNavigationListener.onNavigation(NavigationType.FEEDBACK)
    }

    override fun navigateToPdf(pdfUrl: String, pdfName: String) {
        // The PDF screen reads the same extra keys as the news web view, so the URL and title are
        // stored under those names.
        val data = Bundle().apply {
            putString("intent.extra.news.url", pdfUrl)
            putString("intent.extra.news.title", pdfName)
        }
        onNavigationListener.onNavigation(NavigationType.PDF_PRINT_FORM, data)
    }

    override fun navigateToSmsConfirm(
        data: VirtualCardIssuePreSignResult,
        entity: ReactionIncomingEntity?
    ) {
        // entity may be null. It is passed through unchanged into the SMS fragment's start bundle.
        onNavigationListener.onNavigation(
            NavigationType.VIRTUAL_CARD_SMS_CONFIRM,
            VirtualCardSmsFragment.getStartBundle(data, entity)
        )
    }

    override fun navigateToVirtualCardLanding() {
        onNavigationListener.onNavigation(NavigationType.VIRTUAL_CARD_LANDING)
    }

    override fun navigateToVirtualCardProcessing(
        virtualCard: VirtualCardProcessingData,
        entity: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.VIRTUAL_CARD_PROCESSING,
            FragmentVirtualCardProcessing.getStartBundle(virtualCard, entity)
        )
    }

    override fun navigateToWeb(url: String) {
        // The second getStartBundle argument is passed as null, so only the URL is supplied to the
        // web screen.
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(url, null)
        )
    }

    override fun navigateUpToNavigationFragment() {
        // Unlike the VED navigator, this calls the two-argument form with no extra flag.
        navigateUpToDestination(fragment, R.id.navigationFragment)
    }

}
