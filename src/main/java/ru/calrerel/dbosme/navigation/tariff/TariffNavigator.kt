/*
 * Opens documents and web pages from the tariff screen through the OnNavigationListener on the
 * fragment's context. PDFs get a hand-built Bundle holding the URL, the title and a white-toolbar
 * flag, sent under NavigationType.PDF_PRINT_FORM. Web pages use WebFragment.getStartBundle and are
 * sent under NavigationType.WEB.
 */
package ru.calrerel.dbosme.navigation.tariff

import android.os.Bundle
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.tariff.navigation.ITariffNavigator
import ru.calrerel.dbosme.tariff.presentation.TariffBaseFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class TariffNavigator(
    private val tariffFragment: TariffBaseFragment
) : BaseNavigator(), ITariffNavigator {
    /**
     * Cast at construction, so it throws if the fragment's context is null or is not an
     * OnNavigationListener.
     */
    private val onNavigationListener = tariffFragment.context as OnNavigationListener

    override fun navigateToPdf(url: String, title: String) {
        val bundle = Bundle().apply {
            putString("intent.extra.news.url", url)
            putString("intent.extra.news.title", title)
            putBoolean("intent.extra.use.white.toolbar", true)
        }
        onNavigationListener.onNavigation(NavigationType.PDF_PRINT_FORM, bundle)
    }

    override fun navigateToWeb(url: String, title: String) = onNavigationListener.onNavigation(
        type = NavigationType.WEB,
        bundle = WebFragment.getStartBundle(url, title)
    )

}
