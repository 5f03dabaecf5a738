/*
 * Shows an inbox of appeal messages as a Compose screen inside a Fragment. The screen draws
 * whatever view state the view model publishes: a full-screen loader, an error cell with a retry
 * button, an empty placeholder, or a list of message rows. State moves from
 * viewModel.stateLiveData into Screen, which branches on the state type. One-off events arrive
 * through eventLiveData in handleEvent, which either passes an unread count to the parent listener
 * or navigates to a message. A row click only reports the id to the view model, and navigation
 * happens when the matching event comes back.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import android.content.Context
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.navigation.IAppealNavigator
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject

class AppealInboxFragment : Fragment() {

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Set in onAttach from the parent. It stays null when the parent does not implement
     * OnUnreadMessagesListener, and then unread counts are dropped by the safe call in
     * handleEvent.
     */
    private var onUnreadMessagesReceivedListener: OnUnreadMessagesListener? = null

    /**
     * Koin's viewModel() delegate scopes this instance to the fragment, so it survives view
     * recreation and configuration changes.
     */
    private val viewModel: AppealInboxViewModel by viewModel()
    /**
     * Resolved lazily with this fragment as its parameter, so the navigator is built on first use
     * in handleEvent.
     */
    private val navigator: IAppealNavigator by inject { parametersOf(this) }

    // Reloads the messages once the network is back, if nothing was loaded yet
    private val subscribeConnection = {
        if (viewModel.isMessagesEmpty()) {
            viewModel.loadMessages()
        }
    }

    @Composable
    private fun EmptyScreen() {
        // The placeholder scrolls vertically so the text and the image below it stay reachable
        // when the screen is short.
        Column (
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
                .padding(top = 60.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = stringResource(id = R.string.appeal_empty_message),
                color = MaterialTheme.colors.colorNeutral100,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.title_S_20_Medium
            )

            // The image is decorative, so contentDescription is null and accessibility services
            // skip it.
            Image(
                painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_ufo_empty_space),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .padding(horizontal = 12.dp)
            )
        }
    }

    @Preview
    @Composable
    private fun EmptyScreenPreview() {
        EmptyScreen()
    }

    /**
     * Screen ignores the two strings given to GeneralError and takes its title from
     * R.string.appeal_load_messages_error instead, so they do not appear in the preview.
     */
    @Preview
    @Composable
    private fun GeneralErrorPreview() {
        Screen(
            AppealInboxViewModel.ViewState.Error(
                ErrorScreenType.GeneralError(
                    "Вероятно, есть\nпроблемы с интернетом",
                    "Проверьте соединение\nили повторите попытку позже"
                )
            ) { })
    }

    @Preview
    @Composable
    private fun NetworkErrorPreview() {
        Screen(
            AppealInboxViewModel.ViewState.Error(
                ErrorScreenType.NetworkError
            ) { })
    }


    /**
     * The tall height leaves room for all three rows. The rows cover unread with an attachment,
     * unread without one, and read with one, which exercises both the dot branch and the
     * attachment branch of MessageItem.
     */
    @Preview(heightDp = 2000)
    @Composable
    private fun ListPreview() {
        val model = MessageListUiModel(
            id = "a86b4072-0c4d-4c5b-9265-ea129c46bd5c",
            messageId = "a86b4072-0c4d-4c5b-9265-ea129c46bd5c",
            title = "Запросы по операциям длинный тайтл длинный тайтл",
            message = "Иван, добрый день! Ваше обращение принято в работу. Мы сделали заявку на решение вашего запроса. Совсем скоро мы свяжемся с вами, уточнить детали по данному вопросу. Просим прислать документ соотвествующий документ. Детальная информация \\u2028в несколько строчек о том что будет дальше https://localhost:3000/redirect/free-format-documents/sfm",
            date = "23 апр. 12:24",
            attachCount = 1,
            isUnread = true,
        )

        val unreadWithoutAttachment = MessageListUiModel(
            id = "a86b4072-0c4d-4c5b-9265-ea129c46bd5c",
            messageId = "a86b4072-0c4d-4c5b-9265-ea129c46bd5c",
            title = "Запросы по операциям длинный тайтл длинный тайтл",
            message = "Иван, добрый день! Ваше обращение принято в работу. Мы сделали заявку на решение вашего запроса. Совсем скоро мы свяжемся с вами, уточнить детали по данному вопросу. Просим прислать документ соотвествующий документ. Детальная информация \\u2028в несколько строчек о том что будет дальше https://localhost:3000/redirect/free-format-documents/sfm",
            date = "23 апр. 12:24",
            attachCount = 0,
            isUnread = true,
        )

        val readWithAttachment = MessageListUiModel(
            id = "a86b4072-0c4d-4c5b-9265-ea129c46bd5c",
            messageId = "a86b4072-0c4d-4c5b-9265-ea129c46bd5c",
            title = "Запросы по операциям длинный тайтл длинный тайтл",
            message = "Иван, добрый день! Ваше обращение принято в работу. Мы сделали заявку на решение вашего запроса. Совсем скоро мы свяжемся с вами, уточнить детали по данному вопросу. Просим прислать документ соотвествующий документ. Детальная информация \\u2028в несколько строчек о том что будет дальше https://localhost:3000/redirect/free-format-documents/sfm",
            date = "23 апр. 12:24",
            attachCount = 1,
            isUnread = false,
        )
        LazyColumn {
            item {
                MessageItem(
                    model = model
                )
            }

            item {
                MessageItem(
                    model = unreadWithoutAttachment
                )
            }

            item {
                MessageItem(
                    model = readWithAttachment
                )
            }
        }

    }

    /**
     * Each row has two lines, and each line is split 70/30 by weight. The top line holds the title
     * and, on the right, the unread dot and date; the bottom line holds the one-line message
     * preview and the attachment count. Overflowing text is cut to one line with an ellipsis.
     */
    @Composable
    private fun MessageItem(model: MessageListUiModel) {
        // The color is read here because the Canvas draw block runs in a DrawScope, which is not
        // composable and cannot read MaterialTheme.colors.
        val colorRed100 = MaterialTheme.colors.colorRed100
        Column(
            modifier = Modifier.noRippleClickable {
                viewModel.onMessageClick(model.id)
            }
        ) {
            Row {
                Text(
                    text = model.title,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(0.7F)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Row(
                    modifier = Modifier
                        .weight(0.3F)
                        .align(Alignment.CenterVertically)
                ) {
                    // The weighted spacer pushes the dot and the date to the right edge of the 30%
                    // slot.
                    Spacer(modifier = Modifier.weight(1F))

                    if (model.isUnread) {
                        // Only unread messages get the 8dp red dot. It sits to the left of the
                        // date, so read rows show the date alone at the same right edge.
                        Canvas(
                            modifier = Modifier
                                .size(8.dp)
                                .align(Alignment.CenterVertically)
                        ) {
                            drawCircle(colorRed100)
                        }
                    }

                    Text(
                        text = model.date,
                        modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular,
                        maxLines = 1,
                    )
                }
            }

            Row {
                Text(
                    text = model.message,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(0.7F)
                        .align(Alignment.CenterVertically),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                Row(
                    modifier = Modifier
                        .weight(0.3F)
                        .align(Alignment.CenterVertically)
                ) {
                    // With a count of zero or below nothing is drawn. The slot still takes its 30%
                    // weight, so the message preview keeps the same width in every row.
                    if (model.attachCount > 0) {
                        Spacer(modifier = Modifier.weight(1F))
                        Icon(
                            painter = painterResource(id = ru.calrerel.dbosme.framework.R.drawable.ic_attach_new),
                            contentDescription = null
                        )
                        Text(
                            text = model.attachCount.toString(),
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .align(Alignment.CenterVertically),
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.text_L_17_Regular,
                            maxLines = 1,
                        )
                    }
                }
            }
        }

        // The spacer is emitted after the Column in the same item scope, which leaves a 20dp gap
        // under every row, the last one included.
        Spacer(
            modifier = Modifier.height(20.dp)
        )
    }

    @Composable
    private fun MessageList(state: AppealInboxViewModel.ViewState.Loaded) {
        // Remembering the list state keeps the scroll position across recompositions while the
        // Loaded state is shown.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.padding(20.dp),
            state = listState
        ) {
            // No key is given, so items are tracked by position. A reordered list is matched to
            // old items by index, not by id.
            items(state.messageUiList) {
                MessageItem(
                    model = it
                )
            }
        }
    }

    @Composable
    private fun Screen(state: AppealInboxViewModel.ViewState) {
        // Error states render only for GeneralError and NetworkError; any other error type draws
        // nothing. Both handled error types wire their button to the state's own onRetryLoading,
        // so the view model decides how a retry reloads.
        when (state) {
            AppealInboxViewModel.ViewState.InitialLoading -> {
                FullScreenLoader()
            }

            is AppealInboxViewModel.ViewState.Error -> {
                val type = state.type
                if (type is ErrorScreenType.GeneralError) {
                    ResultScreenCell(
                        type = ResultType.Error.SomethingWentWrong,
                        title = getString(R.string.appeal_load_messages_error),
                        description = null as String?,
                        closeButton = ResultScreenButtonData(
                            text = resources.getString(R.string.appeal_load_messages_retry),
                            onClick = { state.onRetryLoading() }
                        )
                    )
                } else if (type == ErrorScreenType.NetworkError) {
                    ResultScreenCell(
                        type = ResultType.Error.Unavailable,
                        title = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_error_screen_title),
                        description = stringResource(id = ru.calrerel.dbosme.framework.R.string.result_network_error_default_description),
                        closeButton = ResultScreenButtonData(
                            text = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_retry_load),
                            onClick = { state.onRetryLoading() }
                        )
                    )
                }
            }

            is AppealInboxViewModel.ViewState.Loaded -> {
                // A Loaded state with no messages shows the empty placeholder instead of an empty
                // list.
                if (state.messageUiList.isEmpty()) {
                    EmptyScreen()
                } else {
                    MessageList(state)
                }
            }
        }
    }

    /**
     * Runs for each value from eventLiveData while the view is alive. Events other than the two
     * handled here are ignored by the empty else branch.
     */
    private fun handleEvent(event: AppealInboxViewModel.InboxEvent) {
        when (event) {
            is AppealInboxViewModel.InboxEvent.OnUnreadCountReceived -> {
                onUnreadMessagesReceivedListener?.onUnreadMessagesReceived(event.count)
            }
            is AppealInboxViewModel.InboxEvent.OnMessageClick -> {
                navigator.navigateToMessage(event.messageId)
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If parentInterfaceImpl is null, the listener keeps its previous value. Otherwise the as?
        // cast assigns the value, or null when it does not implement OnUnreadMessagesListener.
        parentInterfaceImpl?.let {
            onUnreadMessagesReceivedListener = it as? OnUnreadMessagesListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The status bar color and adjust-pan soft input mode are applied on every view creation,
        // including returns from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. This
        // keeps a recreated view from adding a second observer that would handle each event twice.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleEvent)

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than the window, so it
            // is disposed with the view and rebuilt in the next onCreateView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // viewModel.state is the initial value, so the first frame draws the current
                    // state instead of null before the LiveData delivers.
                    Screen(viewModel.stateLiveData.observeAsState(viewModel.state).value)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribes the same lambda instance that onResume registered, so the reload callback
        // fires only while the fragment is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
        // Called on every resume, not only the first, so the view model is asked to initialize
        // messages each time the screen returns to the foreground.
        viewModel.initMessages()
    }

    companion object {
        private const val VISIBLE_ELEMENTS_COUNT = 10
    }
}
