/*
 * Shows the bank dialogs list in Compose inside a Fragment. The view model's state LiveData drives
 * the screen: a full-screen loader, an error with retry, or a paged list with swipe refresh. Its
 * event LiveData drives navigation through the injected navigator. Network callbacks are
 * registered only between onResume and onPause, and onResume chooses between a forced reload and
 * the first load, depending on results the navigator reports.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.navigation.IDialogsNavigator
import ru.calrerel.dbosme.appeal.presentation.inbox_list.MessageListUiModel
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainFragment
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.PaginationError
import ru.calrerel.dbosme.framework.compose.components.PaginationLoading
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.telvolin.design.compose.AnimatedButton
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * Dialogs with the bank (mail dialogs toggle on): a paged list of topic dialogs with swipe refresh
 * and a button that starts a new dialog. A topic id in the arguments (a deeplink) opens the topics
 * at once.
 */
class DialogsFragment : Fragment() {

    /**
     * Resolved lazily by Koin and scoped to this fragment; the composables, the lifecycle methods
     * and the network callback all share this one instance.
     */
    internal val viewModel: DialogsViewModel by viewModel()
    /**
     * Built lazily with this fragment passed as a Koin parameter.
     */
    private val navigator: IDialogsNavigator by inject { parametersOf(this) }
    /**
     * Set only in onAttach, and stays null when the host context does not implement
     * NetworkAvailableSubscriber; network callbacks are then skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Kept in a property so that onResume and onPause pass the very same lambda object to
     * subscribe and unSubscribe. It reloads only when no dialogs are held, so a reconnect does not
     * replace a list that is already loaded.
     */
    private val subscribeConnection = { if (viewModel.isDialogsEmpty) viewModel.loadDialogs() }

    /**
     * A null topic becomes an empty string for the topics screen, and the unread count event needs
     * no action here.
     */
    internal fun handleEvent(event: DialogsViewModel.InboxEvent) {
        when (event) {
            is DialogsViewModel.InboxEvent.OnCreateButtonClick -> navigator.navigateToTopics(event.topicValue.orEmpty())
            is DialogsViewModel.InboxEvent.OnDialogClick -> navigator.navigateToDialog(event.dialogId, event.subject)
            is DialogsViewModel.InboxEvent.OnUnreadCountReceived -> Unit
        }
    }

    /** A deeplink's topic id is used once: it is removed so that coming back does not reopen it. */
    internal fun checkDeeplink() {
        // Returns at once when there are no arguments or no topic id in them.
        val typeId = arguments?.getString(AppealMainFragment.EXTRA_KEY_TYPE_ID) ?: return
        arguments?.remove(AppealMainFragment.EXTRA_KEY_TYPE_ID)
        // Starts the same flow as the create button, with the deeplink's topic id passed on.
        viewModel.onCreateButtonClick(typeId)
    }

    @Composable
    internal fun DialogsScreen(state: DialogsViewModel.ViewState) {
        // Null when no back dispatcher owner is in the composition; the app bar back arrow then
        // does nothing.
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // The content takes the Scaffold padding so the list stays clear of the app bar and the
        // bottom button. Pulling down calls loadDialogs(true), and the refresh spinner shows only
        // while a Loaded state has isSwipeRefresh set.
        Scaffold(
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            topBar = { AppBar(title = stringResource(R.string.appeal_main_title_new), onBackPressed = { dispatcher?.onBackPressed() }) },
            bottomBar = {
                UiKitTheme {
                    // Enabled only in a Loaded state whose userCanSign is true, so it stays
                    // disabled during the first load and on error.
                    AnimatedButton(
                        onClick = { viewModel.onCreateButtonClick() },
                        text = getString(R.string.appeal_create_new_dialog),
                        buttonTypeState = ButtonVariant.PRIMARY,
                        heightState = ButtonSize.LARGE,
                        enabled = (state as? DialogsViewModel.ViewState.Loaded)?.userCanSign ?: false,
                        modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp).fillMaxWidth()
                    )
                }
            }
        ) { padding ->
            SwipeRefresh(
                state = rememberSwipeRefreshState(state is DialogsViewModel.ViewState.Loaded && state.isSwipeRefresh),
                onRefresh = { viewModel.loadDialogs(true) },
                modifier = Modifier.padding(padding)
            ) { Screen(state) }
        }
    }

    @Composable
    internal fun Screen(state: DialogsViewModel.ViewState) {
        when (state) {
            // InitialLoading covers the whole screen, and Error offers a retry that calls back
            // into the state.
            DialogsViewModel.ViewState.InitialLoading -> FullScreenLoader()
            is DialogsViewModel.ViewState.Error -> ErrorScreenCell(type = state.type, onRetryClick = { state.onRetryLoading() })
            is DialogsViewModel.ViewState.Loaded -> {
                // Remembered across recompositions, so the scroll position is kept and can be read
                // below to trigger paging.
                val listState = rememberLazyListState()
                LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp), state = listState) {
                    // Each row is followed by a 5 dp gap.
                    items(count = state.dialogUiList.size) { index ->
                        DialogItem(state.dialogUiList[index])
                        Spacer(modifier = Modifier.height(5.dp))
                    }
                    // The loading footer wins when both pagination flags are set; the error
                    // footer's retry calls loadDialogs() without the refresh argument.
                    if (state.isPaginationLoading) item { PaginationLoading() }
                    else if (state.isPaginationLoadingError) item { PaginationError(onRetry = { viewModel.loadDialogs() }) }
                }
                // The next page is asked for once the first visible row is within the last 12.
                if (state.dialogUiList.isNotEmpty() && !state.isPaginationLoadingError &&
                    listState.firstVisibleItemIndex >= state.dialogUiList.size - 12
                ) {
                    // This runs from composition, so it repeats on each recomposition while the
                    // condition holds. With 30 dialogs the threshold is 18. With 5 dialogs it is
                    // -7, so it is met at once.
                    viewModel.loadNextPage()
                }
            }
        }
    }

    @Composable
    internal fun DialogItem(dialog: MessageListUiModel) {
        // Read here because MaterialTheme.colors can only be read in composable code, and the
        // Canvas draw lambda is not composable.
        val dotColor = MaterialTheme.colors.colorRed100
        // Tapping anywhere on the row opens the dialog with its id and title; indication is null,
        // so no press ripple is drawn.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(remember { MutableInteractionSource() }, indication = null) {
                    viewModel.onDialogClick(dialog.dialogId, dialog.title)
                }
                .padding(vertical = 10.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Weight 1 gives the title the space left over, and a single line with an ellipsis
                // keeps the dot and the date visible.
                Text(
                    text = dialog.title,
                    modifier = Modifier.weight(1F),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // An 8 dp red dot is drawn only for unread dialogs.
                if (dialog.isUnread) Canvas(modifier = Modifier.size(8.dp)) { drawCircle(dotColor) }
                Text(
                    text = dialog.date,
                    modifier = Modifier.padding(start = 4.dp),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    maxLines = 1,
                )
            }
            // The message preview is cut to two lines with an ellipsis.
            Text(
                text = dialog.message,
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves the field null.
        networkAvailableSubscriber = context as? NetworkAvailableSubscriber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree lifecycle is destroyed, so it follows
            // the fragment's view, which can be recreated while the fragment lives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state is the first value, so the first frame has a state
                        // before the LiveData delivers one.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        DialogsScreen(state)
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle and registered before checkDeeplink runs, so handleEvent is
        // in place when the deeplink starts the create flow.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleEvent)
        checkDeeplink()
    }

    override fun onResume() {
        super.onResume()
        // Paired with unSubscribe in onPause, so reloads on reconnect happen only while the screen
        // is resumed.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        // A read dialog, a sent letter or an ordered certificate changes the list: it is reloaded.
        if (navigator.getDialogMessageRead() != null || navigator.getAppealResult() != null ||
            navigator.getReferenceResult() != null
        ) {
            // The same forced reload as a swipe refresh.
            viewModel.loadDialogs(true)
        } else {
            // Used when none of the three results is present.
            viewModel.initDialogs()
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the same lambda object that onResume added.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }
}
