/*
 * Routes the references flow when it is hosted under the dialogs screen. Closing goes back up the
 * stack to dialogsFragment, and every forward move goes through the hosting context's
 * OnNavigationListener as a NavigationType plus an argument bundle. The PDF print form and the web
 * page both get the same title string from the references module's resources. The result screen
 * receives the appeal model packed by ReferencesSmsFragment's own bundle builder.
 */
package ru.calrerel.dbosme.navigation.references

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.navigation.IReferencesNavigator
import ru.calrerel.dbosme.references.navigation.ReferenceSendResultContract
import ru.calrerel.dbosme.references.presentation.ReferencesSmsFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class ReferencesDialogNavigator(
    private val fragment: Fragment,
) : BaseNavigator(), IReferencesNavigator {

    /**
     * Cast once, when the navigator is built, so the fragment must already be attached to a
     * context that implements OnNavigationListener, or construction throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    /**
     * Only a successful close carries a result: true attaches ReferenceSendResultContract's
     * result, while false goes back to dialogsFragment and leaves nothing for the caller to read.
     */
    override fun closeFlow(success: Boolean) {
        if (success) {
            setResultAndNavigateUpToDestination(
                fragment,
                R.id.dialogsFragment,
                ReferenceSendResultContract.createResult(true),
            )
        } else {
            navigateUpToDestination(fragment, R.id.dialogsFragment, false)
        }
    }

    override fun navigateToPdf(url: String) {
        onNavigationListener.onNavigation(
            NavigationType.PDF_PRINT_FORM,
            Bundle().apply {
                // The keys are plain strings, so the PDF screen must read them under exactly these
                // names.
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
            NavigationType.REFERENCES_SMS,
            ReferencesSmsFragment.getStartBundle(model),
        )
    }

    override fun navigateToWeb(url: String) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(
                url,
                fragment.getString(ru.calrerel.dbosme.references.R.string.references_tariff_button_clickable),
            ),
        )
    }
}
