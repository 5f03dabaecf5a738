/*
 * Turns navigation requests from the deposit details screen into NavigationType events for the
 * host listener. Each event carries a Bundle built for its target screen: a PDF URL, the SMS
 * confirmation start data, or a web page URL.
 */
package ru.calrerel.dbosme.navigation.deposit_create

import android.os.Bundle
import ru.calrerel.dbosme.depositcreate.navigation.DepositCreateDetailsNavigator
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsFragment
import ru.calrerel.dbosme.webscreen.WebFragment

internal class DepositCreateDetailsNavigatorImpl(depositCreateDetailsFragment: DepositCreateDetailsFragment) : BaseNavigator(), DepositCreateDetailsNavigator {

    /**
     * The fragment's context is cast when the navigator is built, so the fragment must already be
     * attached to a host that implements OnNavigationListener, or construction throws.
     */
    private val onNavigationListener: OnNavigationListener = depositCreateDetailsFragment.context as OnNavigationListener

    override fun navigateToPdf(url: String) {
        onNavigationListener.onNavigation(NavigationType.PDF_PRINT_FORM, Bundle().apply {
            // The key is a literal here, so any code reading this bundle has to use the same
            // string.
            putString("intent.extra.news.url", url)
        })
    }

    override fun navigateToSmsConfirm(data: DepositCreatePreSignData, entity: ReactionIncomingEntity?) {
        onNavigationListener.onNavigation(NavigationType.DEPOSIT_SMS_FROM_DEPOSIT_CREATE_DETAILS, DepositSmsFragment.getStartBundle(data, entity))
    }

    override fun navigateToWeb(url: String) {
        // No title is passed, so the web screen gets only the URL.
        onNavigationListener.onNavigation(NavigationType.WEB, WebFragment.getStartBundle(url, null))
    }
}
