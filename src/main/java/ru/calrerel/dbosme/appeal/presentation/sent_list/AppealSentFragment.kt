/*
 * Shows the user's sent appeals as a Compose list inside a fragment, with pull-to-refresh,
 * page-by-page loading, an empty state and full-screen error screens. The fragment only renders
 * and forwards input: it observes the view model's state LiveData and hands each ViewState to
 * Screen, which picks a loader, an error cell, the empty screen or MessageList. Pull-to-refresh,
 * pagination, retry buttons and the AppealSent callback all call back into the view model, which
 * then publishes a new state. One-off events come through a separate LiveData and are turned into
 * navigation calls.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.navigation.IAppealNavigator
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentViewModel.InboxEvent
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentViewModel.ViewState
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.PaginationError
import ru.calrerel.dbosme.framework.compose.components.PaginationLoading
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

/**
 * Implements AppealSent so that other code can ask this screen to reload its list through
 * updateSentAppealList.
 */
class AppealSentFragment : Fragment(), AppealSent {

    /**
     * Nullable, and every use goes through a safe call, so while it stays null, subscribing and
     * unsubscribing do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Koin supplies the view model, tied to this fragment's lifecycle.
     */
    private val viewModel: AppealSentViewModel by viewModel()

    /**
     * parametersOf(this) passes this fragment to the Koin definition that builds the navigator.
     */
    private val navigator: IAppealNavigator by inject { parametersOf(this) }

    /**
     * Kept as a field so that onResume and onPause pass the same lambda instance; a new lambda on
     * each call would not match the one registered before. It reloads only when no messages are
     * held, so a list that is already shown is not replaced.
     */
    private val subscribeConnection: () -> Unit = {
        if (viewModel.isMessagesEmpty()) viewModel.loadMessages()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs each time the view is created, so the status bar color and the adjust-pan input
        // mode are set again whenever the fragment comes back from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // recreating the view does not register handleEvent twice.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleEvent)
        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view rather than the fragment,
            // matching the ComposeView that is rebuilt in each onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // viewModel.state is the initial value used until the LiveData emits, so
                        // the first frame already reflects the current state.
                        val viewState by viewModel.stateLiveData.observeAsState(viewModel.state)
                        // The refresh indicator spins only for a Loaded state flagged
                        // isSwipeRefresh. Initial loading shows a full-screen loader instead, so
                        // the indicator stays hidden then.
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isRefreshing = viewState is ViewState.Loaded && (viewState as ViewState.Loaded).isSwipeRefresh),
                            onRefresh = { viewModel.loadMessages(isRefreshing = true) },
                            content = { Screen(viewState) },
                        )
                    }
                }
            }
        }
    }

    /**
     * Unsubscribes on pause and subscribes again on resume, so network callbacks reach the view
     * model only while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        // Called on every resume, not just the first one, so the view model decides whether the
        // list needs loading.
        viewModel.initMessages()
    }

    @Composable
    private fun EmptyScreen() {
        // verticalScroll gives SwipeRefresh a scrollable child, so the pull gesture still works
        // when only the empty message is shown.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .padding(top = 60.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.appeal_empty_message),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Medium,
                textAlign = TextAlign.Center
            )
            Image(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_ufo_empty_space),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 12.dp)
            )
        }
    }

    /**
     * Draws one row pair: title with an unread dot and date on top, the message preview with an
     * attachment count below.
     */
    @Composable
    private fun MessageItem(
        model: MessageListUiModel,
    ) {
        val unreadIconColor = MaterialTheme.colors.colorRed100
        Column(
            modifier = Modifier.noRippleClickable { },
        ) {
            Row {
                // Weights 0.7 and 0.3 split the row so a long title is cut with an ellipsis and
                // cannot push the date out of view.
                Text(
                    text = model.title,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(0.7f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.colorNeutral100,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_L_17_Regular
                )
                Row(
                    modifier = Modifier
                        .weight(0.3f)
                        .align(Alignment.CenterVertically)
                ) {
                    // The weighted spacer fills the free space, pushing the unread dot and the
                    // date to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    if (model.isUnread) {
                        // An 8 dp red dot marks unread messages; read ones show only the date.
                        Canvas(modifier = Modifier.size(8.dp).align(Alignment.CenterVertically)) {
                            drawCircle(unreadIconColor)
                        }
                    }
                    Text(
                        text = model.date,
                        modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        maxLines = 1,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }
            Row {
                Text(
                    text = model.message,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(0.7f)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.colorNeutral300,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
                Row(
                    modifier = Modifier
                        .weight(0.3f)
                        .align(Alignment.CenterVertically)
                ) {
                    // Icon and count appear only when there is at least one attachment; with a
                    // count of 0 the right-hand area stays empty.
                    if (model.attachCount > 0) {
                        Spacer(modifier = Modifier.weight(1f))
                        Icon(
                            painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_attach_new),
                            contentDescription = null,
                        )
                        Text(
                            text = "${model.attachCount}",
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colors.colorNeutral100,
                            maxLines = 1,
                            style = MaterialTheme.typography.text_L_17_Regular
                        )
                    }
                }
            }
        }
        // Adds 20 dp after the item's content; MessageList adds a further spacer after each item.
        Spacer(modifier = Modifier.height(20.dp))
    }

    @Composable
    private fun MessageList(state: ViewState.Loaded) {
        val listState = rememberLazyListState()
        // The list state is remembered so the scroll position survives recomposition and can be
        // read for the pagination check below.
        LazyColumn(
            modifier = Modifier.padding(20.dp),
            state = listState
        ) {
            items(state.messageUiList) { model ->
                MessageItem(model)
                Spacer(modifier = Modifier.height(20.dp))
            }
            // At most one footer is added: the loading indicator takes priority over the error row
            // when both flags are set.
            if (state.isPaginationLoading) {
                item { PaginationLoading() }
            } else if (state.isPaginationLoadingError) {
                // The retry footer calls loadMessages with default arguments, not loadNextPage.
                item { PaginationError(onRetry = { viewModel.loadMessages() }) }
            }

            // Request the next page once the list is scrolled close to its end
            if (state.messageUiList.isNotEmpty() &&
                !state.isPaginationLoadingError &&
                listState.firstVisibleItemIndex >= state.messageUiList.size - VISIBLE_ELEMENTS_COUNT
            ) {
                // Example: with 25 messages and VISIBLE_ELEMENTS_COUNT 10, this fires once the
                // first visible index reaches 15. It is skipped after a page error, so a failed
                // page is requested again only through the retry footer.
                viewModel.loadNextPage()
            }
        }
    }

    @Composable
    private fun Screen(state: ViewState) {
        // Chooses the whole screen from the state; any state not matched here draws nothing.
        when (state) {
            ViewState.InitialLoading -> FullScreenLoader()
            is ViewState.Error -> {
                // Only the general and network error types have screens; other error types leave
                // the screen blank.
                when (state.type) {
                    is ErrorScreenType.GeneralError -> ResultScreenCell(
                        type = ResultType.Error.SomethingWentWrong,
                        title = getString(R.string.appeal_load_messages_error),
                        description = null as String?,
                        closeButton = ResultScreenButtonData(
                            text = resources.getString(
                                R.string.appeal_load_messages_retry
                            ),
                            onClick = { state.onRetryLoading() }
                        )
                    )

                    ErrorScreenType.NetworkError -> ResultScreenCell(
                        type = ResultType.Error.Unavailable,
                        title = stringResource(ru.calrerel.dbosme.framework.R.string.framework_error_screen_title),
                        description = stringResource(ru.calrerel.dbosme.framework.R.string.result_network_error_default_description),
                        closeButton = ResultScreenButtonData(
                            text = stringResource(ru.calrerel.dbosme.framework.R.string.framework_retry_load),
                            onClick = { state.onRetryLoading() }
                        )
                    )

                    else -> Unit
                }
            }

            is ViewState.Loaded -> {
                // An empty loaded list shows the empty-state screen instead of a list with no
                // rows.
                if (state.messageUiList.isEmpty()) EmptyScreen() else MessageList(state)
            }

            else -> Unit
        }
    }

    /**
     * Turns one-off view model events into navigation; a message click opens that message by its
     * id.
     */
    private fun handleEvent(event: InboxEvent) {
        when (event) {
            is InboxEvent.OnMessageClick -> navigator.navigateToMessage(event.messageId)
        }
    }

    /**
     * Reloads with isRefreshing = true, the same call that pull-to-refresh makes.
     */
    override fun updateSentAppealList() {
        viewModel.loadMessages(isRefreshing = true)
    }

    companion object {
        /**
         * Number of items before the end of the list at which the next page is requested.
         */
        private const val VISIBLE_ELEMENTS_COUNT = 10

        /**
         * Creates the fragment with no arguments; everything it shows comes from the view model.
         */
        fun newInstance(): Fragment {
            return AppealSentFragment()
        }
    }
}
