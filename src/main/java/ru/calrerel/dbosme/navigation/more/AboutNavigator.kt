/*
 * Turns About-screen actions into navigation requests sent to the hosting context's
 * OnNavigationListener. Bank info opens the web screen with a fixed address and a localized title.
 * The privacy policy opens the PDF print form with a fixed document address, a title and a file
 * name. The listener is resolved once, when the navigator is built.
 */
package ru.calrerel.dbosme.navigation.more

import android.os.Bundle

import ru.calrerel.dbosme.more.R
import ru.calrerel.dbosme.more.navigation.IAboutNavigator
import ru.calrerel.dbosme.more.presentation.AboutFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.webscreen.WebFragment

class AboutNavigator(
    private val aboutFragment: AboutFragment
) : BaseNavigator(), IAboutNavigator {

    /**
     * Cast at construction, so the fragment must already be attached to a context that implements
     * OnNavigationListener; a null context or a context of another type makes the cast throw.
     */
    private val onNavigationListener: OnNavigationListener =
        aboutFragment.context as OnNavigationListener

    override fun navigateToBankInfo() {
        onNavigationListener.onNavigation(
            type = NavigationType.WEB,
            bundle = WebFragment.getStartBundle(
                "https://www.company.example/o-banke/",
                aboutFragment.getString(R.string.more_about_info)
            )
        )
    }

    override fun navigateToPrivacyPolicy() {
        onNavigationListener.onNavigation(
            type = NavigationType.PDF_PRINT_FORM,
            bundle = Bundle().apply {
                putString(
                    "intent.extra.news.url",
                    "https://www.company.example/upload/static/documents/pk.pdf"
                )
                putString(
                    "intent.extra.news.title",
                    aboutFragment.getString(R.string.more_privacy_policy_title)
                )
                putString(
                    "intent.extra.news.file.name",
                    "pk.pdf"
                )
            }
        )
    }
}
