/*
 * Turns the corporate cashback screen's actions into navigation requests. Each method picks a
 * NavigationType, builds a Bundle of start arguments and passes both to the OnNavigationListener
 * taken from the fragment's context. The PDF and web routes share the same title string resource.
 * The SMS route takes its Bundle from CorpCashbackSmsFragment.getStartBundle.
 */
package ru.calrerel.dbosme.navigation.corp_cashback

import android.os.Bundle

import ru.calrerel.dbosme.corpcashback.R
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.navigation.ICorpCashbackNavigator
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackFragment
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackSmsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.webscreen.WebFragment

class CorpCashbackNavigator(private val fragment: CorpCashbackFragment) : BaseNavigator(), ICorpCashbackNavigator {

    companion object {
        /**
         * Sent to the PDF screen under the file-name key in navigateToPdf.
         */
        private const val CASHBACK_PDF_NAME = "cashback_program.pdf"
    }

    /**
     * Resolved once at construction, so the fragment must already be attached to a context that
     * implements OnNavigationListener, or the cast throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToPdf(url: String) {
        val navType = NavigationType.PDF_PRINT_FORM

        val options = Bundle().apply {
            // These keys are plain literals and not built by a getStartBundle helper, so they must
            // match exactly the keys the PDF_PRINT_FORM screen reads.
            putString("intent.extra.news.url", url)
            putString("intent.extra.news.title", fragment.getString(R.string.corp_cashback_web_title))
            putString("intent.extra.news.file.name", CASHBACK_PDF_NAME)
        }

        onNavigationListener.onNavigation(navType, options)
    }

    override fun navigateToSms(data: CorpCashbackPreSignData, entity: ReactionIncomingEntity?) {
        // entity may be null and is forwarded unchanged into the SMS fragment's start bundle.
        onNavigationListener.onNavigation(NavigationType.CORP_CASHBACK_SMS, CorpCashbackSmsFragment.getStartBundle(data, entity))
    }

    override fun navigateToWeb(url: String) {
        onNavigationListener.onNavigation(NavigationType.WEB, WebFragment.getStartBundle(url, fragment.getString(R.string.corp_cashback_web_title)))
    }
}
