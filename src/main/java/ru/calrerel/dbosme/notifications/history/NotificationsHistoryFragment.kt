/*
 * Hosts the notification history screen as Compose content inside a fragment. The Koin view model
 * is seeded with an optional parcelable list read from the fragment arguments, supplies view state
 * to NotificationsHistoryScreen and receives its view events back. One-off events from the view
 * model are observed once the view exists and routed to a Koin-injected navigator, which gets this
 * fragment as its parameter. Callers build the arguments with getStartBundle, so that
 * getInitialListExtra reads them back under the same key.
 */
package ru.calrerel.dbosme.notifications.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.notifications.api.domain.NotificationHistoryElementModel

class NotificationsHistoryFragment : Fragment() {

    private val navigator: NotificationsHistoryNavigator by inject { parametersOf(this) }
    private val viewModel: NotificationsHistoryViewModel by viewModel {
        parametersOf(getInitialListExtra())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // follows the fragment's view rather than window attachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Starts from the view model's current state, so the first frame has a
                        // value before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        NotificationsHistoryScreen(
                            state = state,
                            onViewEvent = viewModel::onViewEvent
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses viewLifecycleOwner, so the observer is removed with the view and is not added twice
        // when the view is recreated.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    private fun onNewEvent(event: NotificationsHistoryViewModel.Event) {
        when (event) {
            is NotificationsHistoryViewModel.Event.NavigateToDetails -> navigator.showDetails(event.item)
            NotificationsHistoryViewModel.Event.NotificationRead -> navigator.onNotificationRead()
        }
    }

    companion object {

        private const val EXTRA_LIST = "extra.list"

        private fun NotificationsHistoryFragment.getInitialListExtra(): List<NotificationHistoryElementModel>? {
            return arguments?.let {
                BundleCompat.getParcelableArrayList(it, EXTRA_LIST, NotificationHistoryElementModel::class.java)
            }
        }

        /**
         * A null list yields an empty Bundle, so getInitialListExtra later returns null. The list
         * is copied into an ArrayList because putParcelableArrayList takes one.
         */
        fun getStartBundle(initialList: List<NotificationHistoryElementModel>?) = Bundle().apply {
            initialList?.let { putParcelableArrayList(EXTRA_LIST, ArrayList(it)) }
        }
    }
}
