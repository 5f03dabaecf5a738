/*
 * Sends navigation requests from the account creation screen to the host's navigation listener.
 * They cover a PDF print form, SMS confirmation, feedback and a web page. Each destination is
 * identified by a NavigationType, and its arguments travel in a Bundle.
 */
package ru.calrerel.dbosme.navigation.accountscreate

import android.os.Bundle

import ru.calrerel.dbosme.accountscreate.navigation.IAccountsCreateNavigator
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateFragment
import ru.calrerel.dbosme.accountscreate.presentation.fragment.AccountsCreateSmsFragment
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.navigation.BaseDocumentsNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.webscreen.WebFragment

/**
 * fragment.context is nullable, so the navigator must be created while the fragment is attached to
 * a host that implements OnNavigationListener; otherwise the cast throws.
 */
internal class AccountsCreateNavigator(fragment: AccountsCreateFragment) : BaseDocumentsNavigator(fragment.context as OnNavigationListener),
    IAccountsCreateNavigator {
    override fun navigateToPdf(
        fileUrl: String,
        fileTitle: String,
        filename: String,
        useExternalStorage: Boolean,
        canShare: Boolean
    ) {
        onNavigationListener.onNavigation(
            type = NavigationType.PDF_PRINT_FORM,
            bundle = Bundle().apply {
                putString("intent.extra.news.url", fileUrl)
                // Unlike the deposit PDF request, this one always asks for the white toolbar.
                putBoolean("intent.extra.use.white.toolbar", true)
                putString("intent.extra.news.title", fileTitle)
                putString("intent.extra.news.file.name", filename)
                // Storage location and the share button are not fixed here but come from the
                // caller, so each PDF opened from this flow can differ.
                putBoolean("intent.extra.use.external_storage", useExternalStorage)
                putBoolean("intent.extra.add.share_button", canShare)
            }
        )
    }

    /**
     * accountId and confirmedReaction may be null and are passed on as given; the SMS fragment's
     * getStartBundle decides how they are stored.
     */
    override fun navigateToSmsConfirm(
        accountId: String?,
        listOfCurrency: List<Currency>,
        receivedSmsCode: String,
        data: PreSignData,
        confirmedReaction: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(type = NavigationType.ACCOUNTS_CREATE_SMS,
            bundle = AccountsCreateSmsFragment.getStartBundle(
                accountId,
                listOfCurrency,
                receivedSmsCode,
                data,
                confirmedReaction
            )
        )
    }

    override fun navigateToFeedback() {
        // No bundle is passed, so the listener receives its default null arguments.
        onNavigationListener.onNavigation(NavigationType.FEEDBACK)
    }

    override fun navigateToWeb(url: String, pageTitle: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.WEB,
            bundle = WebFragment.getStartBundle(url, pageTitle)
        )
    }
}
