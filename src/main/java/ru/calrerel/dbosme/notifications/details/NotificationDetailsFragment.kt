/*
 * Shows one notification history element on a Compose screen hosted by a fragment. Callers build
 * the arguments with getStartBundle, and the fragment reads the same parcelable back lazily
 * through getElementExtra. Deep-link taps on the screen go to the injected navigator, which opens
 * the external URL tagged with the notification history screen value.
 */
package ru.calrerel.dbosme.notifications.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

class NotificationDetailsFragment : Fragment() {

    /**
     * Read on first access inside setContent, so arguments must be set before the view is created;
     * a missing element makes requireNotNull throw.
     */
    private val model by lazy { getElementExtra() }

    private val navigator: IBaseNavigator by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The alternative status bar colour is applied on every call to onCreateView, not only the
        // first.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it
            // follows the view rather than the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        NotificationDetailsScreen(
                            state = model,
                            onDeepLinkClicked = {
                                navigator.navigateToExternalUrl(
                                    this@NotificationDetailsFragment,
                                    it,
                                    Screen.NOTIFICATION_HISTORY.value
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ELEMENT = "extra.element"

        /**
         * The key and type here must match getElementExtra, which reads EXTRA_ELEMENT as
         * NotificationHistoryElementModel.
         */
        fun getStartBundle(element: NotificationHistoryElementModel): Bundle =
            Bundle().apply { putParcelable(EXTRA_ELEMENT, element) }

        /**
         * BundleCompat gives a typed getParcelable across API levels; null arguments and a missing
         * key both end in the same requireNotNull failure.
         */
        private fun NotificationDetailsFragment.getElementExtra(): NotificationHistoryElementModel =
            requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(it, EXTRA_ELEMENT, NotificationHistoryElementModel::class.java)
                }
            )
    }
}
