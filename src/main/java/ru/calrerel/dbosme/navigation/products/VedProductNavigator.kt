/*
 * Routes the Ved product screen to its PDF, SMS confirmation and web screens by sending a
 * NavigationType and a Bundle to the OnNavigationListener taken from the fragment's context.
 */
package ru.calrerel.dbosme.navigation.products

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.products.navigation.IVedProductNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.ved.model.VedProductPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.ved.VedProductSmsFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class VedProductNavigator(val fragment: Fragment) : BaseNavigator(), IVedProductNavigator {

    private val onNavigationListener: OnNavigationListener

    init {
        // Throws at construction if the fragment has no context or its context does not implement
        // OnNavigationListener.
        this.onNavigationListener = fragment.context as OnNavigationListener
    }

    override fun navigateToPdf(url: String, title: String?) {
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                // The title key is written only for a non-null title, so the receiver finds it
                // absent rather than null. No external-storage flag is ever put here.
                putString("intent.extra.news.url", url)
                title?.let { putString("intent.extra.news.title", title) }
            }
        )
    }

    override fun navigateToSms(ved: VedProductPreSignData, source: ReactionIncomingEntity?) {
        // Hands the pre-sign data and the optional reaction source to the SMS confirmation
        // screen's start bundle.
        onNavigationListener.onNavigation(
            NavigationType.VED_REQUEST_SMS,
            VedProductSmsFragment.getStartBundle(ved, source)
        )
    }

    override fun navigateToWeb(url: String, title: String?) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(url, title)
        )
    }
}
