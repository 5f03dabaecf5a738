/*
 * Offers the same references routes as the dialogs variant, but for the flow hosted inside the
 * appeal section. The listener comes from parentInterfaceImpl rather than the context, forward
 * moves use AppealNavigationType constants, and closing returns to appealMainFragment. The bundles
 * built for the PDF form, the result screen and the web page match the dialogs variant key for
 * key, so each screen opens the same way from either host.
 */
package ru.calrerel.dbosme.navigation.references

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.navigation.AppealNavigationType
import ru.calrerel.dbosme.appeal.navigation.AppealOnNavigationListener
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.navigation.IReferencesNavigator
import ru.calrerel.dbosme.references.navigation.ReferenceSendResultContract
import ru.calrerel.dbosme.references.presentation.ReferencesSmsFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class ReferencesNavigator(
    private val fragment: Fragment,
) : BaseNavigator(), IReferencesNavigator {

    /**
     * The cast runs at construction and throws if parentInterfaceImpl does not yield an
     * AppealOnNavigationListener, so the fragment must already sit under such a parent.
     */
    private val onNavigationListener =
        fragment.parentInterfaceImpl as AppealOnNavigationListener

    override fun closeFlow(success: Boolean) {
        if (success) {
            // The destination id comes from the appeal module's R, while the title strings below
            // come from the references module's R by their full name.
            setResultAndNavigateUpToDestination(
                fragment,
                R.id.appealMainFragment,
                ReferenceSendResultContract.createResult(true)
            )
        } else {
            // A failed close sends no ReferenceSendResultContract result, so the appeal main
            // screen sees nothing to handle.
            navigateUpToDestination(fragment, R.id.appealMainFragment, false)
        }
    }

    override fun navigateToPdf(url: String) {
        onNavigationListener.onNavigation(
            AppealNavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                putString("intent.extra.news.url", url)
                putString(
                    "intent.extra.news.title",
                    fragment.getString(ru.calrerel.dbosme.references.R.string.references_tariff_button_clickable),
                )
            },
        )
    }

    override fun navigateToReferenceResultScreen(model: ReferenceAppealModel) {
        onNavigationListener.onNavigation(
            AppealNavigationType.REFERENCES_SMS,
            ReferencesSmsFragment.getStartBundle(model),
        )
    }

    override fun navigateToWeb(url: String) {
        onNavigationListener.onNavigation(
            AppealNavigationType.WEB,
            WebFragment.getStartBundle(
                url,
                fragment.getString(ru.calrerel.dbosme.references.R.string.references_tariff_button_clickable),
            ),
        )
    }
}
