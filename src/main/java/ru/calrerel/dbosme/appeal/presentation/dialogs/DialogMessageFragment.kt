/*
 * Shows the message thread of one appeal dialog as a Compose screen inside a Fragment. The view
 * model is built from the dialog id and subject in the fragment arguments. It drives the screen
 * through two LiveData streams: a state stream rendered by DialogScreen and an event stream
 * handled by handleEvent. Scrolling near the end of the list asks the view model for the next
 * page. The answer button goes to the view model, which replies with an event that opens the
 * attach bottom sheet. The SMS-confirm and result callbacks, and back presses, are forwarded to
 * the injected navigator.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.navigation.IDialogsNavigator
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachDialogFragment
import ru.calrerel.dbosme.appeal.presentation.attach.OnAppealSmsConfirmListener
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.LoadingComponent
import ru.calrerel.dbosme.framework.compose.components.PaginationError
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.shareFile
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.IAppealSmsConfirmNavigator

internal class DialogMessageFragment : Fragment(), OnAppealSmsConfirmListener, IAppealSmsConfirmNavigator {

    /**
     * The lambda runs on first access of viewModel, which happens in onCreateView, so the
     * arguments from getStartBundle must already be set by then.
     */
    private val viewModel: DialogViewModel by viewModel {
        parametersOf(
            getDialogId(),
            getSubject()
        )
    }

    /**
     * The navigator is resolved with this fragment as its parameter.
     */
    private val navigator: IDialogsNavigator by inject { parametersOf(this) }
    /**
     * Holds the most recently opened answer sheet; each call to openAnswerDialog replaces it.
     */
    private var bottomSheetFragment: AppealAttachDialogFragment? = null

    /**
     * The Scaffold content lambda ignores the padding Scaffold passes in, so this lint check is
     * suppressed.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The back callback and the event observer are both tied to viewLifecycleOwner. They are
        // removed when the view is destroyed and registered again for each new view, so they do
        // not pile up across view recreations.
        setupResultCallback()
        viewModel.getEventLiveData().observe(viewLifecycleOwner, ::handleEvent)
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view rather than when the
            // ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state is the initial value, so the first frame has a state
                        // before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        // The app bar back arrow goes through the same dispatcher as the system
                        // back, where setupResultCallback registered its callback.
                        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                        Scaffold(
                            topBar = {
                                AppBar(onBackPressed = { onBackPressedDispatcher?.onBackPressed() })
                            }
                        ) {
                            DialogScreen(state)
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the view state to content. Any error type other than general or network, and any state
     * not listed, renders nothing.
     */
    @Composable
    private fun DialogScreen(state: DialogViewModel.ViewState) {
        when (state) {
            DialogViewModel.ViewState.InitialLoading -> {
                FullScreenLoader()
            }

            is DialogViewModel.ViewState.Error -> {
                when (state.type) {
                    is ErrorScreenType.GeneralError -> {
                        // The error text carried by a general error is not shown; this screen's
                        // own load-error string is used, and retry calls the state's callback.
                        ErrorScreenCell(
                            type = ErrorScreenType.GeneralError(getString(R.string.appeal_load_dialog_error)),
                            onRetryClick = { state.onRetryLoading() }
                        )
                    }

                    ErrorScreenType.NetworkError -> {
                        ErrorScreenCell(
                            type = ErrorScreenType.NetworkError,
                            onRetryClick = { state.onRetryLoading() }
                        )
                    }

                    else -> {}
                }
            }

            is DialogViewModel.ViewState.Loaded -> {
                Dialog(state)
            }

            else -> {}
        }
    }

    /**
     * Draws the subject header, the messages and the pagination footer in a scrolling list, with
     * the answer button drawn over the bottom of the Box.
     */
    @Composable
    private fun Dialog(loaded: DialogViewModel.ViewState.Loaded) {
        Box(modifier = Modifier.fillMaxSize()) {
            val listState = rememberLazyListState()

            LazyColumn(
                modifier = Modifier.padding(20.dp),
                state = listState
            ) {
                item {
                    Text(
                        loaded.subject,
                        modifier = Modifier.align(
                            Alignment.Center
                        ),
                        color = MaterialTheme.colors.colorNeutral100,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.title_S_20_Medium
                    )
                }
                // Each message row is followed by a divider. Attachment downloads go to the view
                // model, which reports back through SaveFile or SaveFileError.
                items(loaded.messageUiList) {
                    DialogMessageItem(
                        model = it,
                        downloadAttachment = { item, view ->
                            viewModel.downloadAttachment(item, view)
                        }
                    )
                    Divider(
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.colorSnackbarDivider
                    )
                }
                // The footer shows either the loader or the retry cell. Loading takes priority if
                // both flags are set.
                if (loaded.isPaginationLoading) {
                    item {
                        LoadingComponent(color = MaterialTheme.colors.colorOrange100)
                    }
                } else if (loaded.isPaginationLoadingError) {
                    item {
                        PaginationError(onRetry = { viewModel.loadDialogMessages() })
                    }
                }
                // Adds empty space after the last list item; the answer button overlaps the bottom
                // of the Box.
                item {
                    Spacer(Modifier.height(48.dp))
                }

                // Подгружаем следующую страницу при приближении к концу списка
                if (loaded.messageUiList.isNotEmpty() && !loaded.isPaginationLoadingError) {
                    // Indexes count the subject header as item 0. With 30 messages the threshold
                    // is 20, so paging starts once item 20 (message 19) is visible. If nothing has
                    // been laid out yet the index falls back to 0. With fewer than 10 messages the
                    // threshold is zero or negative, so loadNextPage is called right away. It may
                    // be called on every pass that meets the condition.
                    val lastVisibleItemIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                    val triggerThreshold = loaded.messageUiList.size - VISIBLE_ELEMENTS_COUNT

                    if (lastVisibleItemIndex >= triggerThreshold) {
                        viewModel.loadNextPage()
                    }
                }
            }

            // Whether the button is enabled comes only from the loaded state's canAnswer flag.
            AnswerButton(modifier = Modifier.align(Alignment.BottomCenter), loaded.canAnswer)
        }
    }

    @Composable
    private fun AnswerButton(
        modifier: Modifier,
        buttonEnabled: Boolean
    ) {
        // The elevated surface sets the button strip apart from the list scrolling beneath it.
        Surface(
            modifier = modifier
                .padding()
                .background(Color.Transparent)
                .fillMaxWidth(),
            elevation = 8.dp
        ) {
            UiKitTheme {
                // A click does not open the sheet directly; the view model answers with
                // OnCreateButtonClick, which handleEvent turns into openAnswerDialog.
                AnimatedButton(
                    modifier = Modifier
                        .padding(horizontal = 18.dp, vertical = 8.dp)
                        .fillMaxWidth(),
                    text = getString(R.string.appeal_dialog_answer),
                    heightState = ButtonSize.LARGE,
                    onClick = { viewModel.onAnswerButtonClick() },
                    buttonTypeState = ButtonVariant.PRIMARY,
                    enabled = buttonEnabled
                )
            }
        }
    }

    /**
     * Runs once for each event the view model posts while the view is alive.
     */
    private fun handleEvent(event: DialogViewModel.DialogEvent) {
        when (event) {
            is DialogViewModel.DialogEvent.OnCreateButtonClick -> {
                // The title comes with the event, but the reply topic and message id are read from
                // the view model when the event is handled.
                openAnswerDialog(event.title, viewModel.getReplyTopic(), viewModel.getReplyMessageId())
            }

            is DialogViewModel.DialogEvent.SaveFile -> {
                // The downloaded file is handed to the activity's share helper.
                requireActivity().shareFile(event.file)
            }

            DialogViewModel.DialogEvent.SaveFileError -> {
                showDownloadErrorSnackBar()
            }
        }
    }

    /**
     * Creates a new sheet each time and shows it through childFragmentManager, which makes this
     * fragment its parent.
     */
    private fun openAnswerDialog(title: String, replyTopic: String, replyMessageId: String) {
        bottomSheetFragment = AppealAttachDialogFragment.newInstance(
            title = title,
            typeId = replyTopic,
            replyMessageId = replyMessageId
        )
        bottomSheetFragment?.show(childFragmentManager, bottomSheetFragment?.tag)
    }

    /**
     * Forwarded unchanged to the navigator, like the other two interface methods.
     */
    override fun getRepeatResult(result: () -> Unit) {
        navigator.getRepeatResult(result)
    }

    override fun navigateToAppealResult(model: ScreenResultModel) {
        navigator.navigateToAppealResult(model)
    }

    private fun setupResultCallback() {
        // The callback is always enabled, so back presses reach the navigator's closeDialogMessage
        // instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigator.closeDialogMessage()
        }
    }

    override fun openAppealSmsConfirm(presign: AppealAttachFileToPresign) {
        navigator.navigateToSmsConfirm(presign)
    }

    private fun showDownloadErrorSnackBar() {
        // If the view is already gone, no toast is shown.
        view?.let {
            Toast2.ToastBuilder(it)
                .createSuccessToast()
                .withTitle(getString(R.string.appeal_file_download_error_title))
                .withMessage(getString(R.string.appeal_file_download_error))
                .show()
        }
    }

    companion object {

        /**
         * Builds the arguments that getDialogId and getSubject read back under the same keys.
         */
        fun getStartBundle(dialogId: String, subject: String) = Bundle().apply {
            putString(DIALOG_ID, dialogId)
            putString(SUBJECT, subject)
        }

        @JvmStatic
        fun DialogMessageFragment.getDialogId(): String {
            // Missing arguments or a missing key both give emptyString(); the same applies to
            // getSubject.
            return arguments?.getString(DIALOG_ID, emptyString()) ?: emptyString()
        }

        @JvmStatic
        fun DialogMessageFragment.getSubject(): String {
            return arguments?.getString(SUBJECT, emptyString()) ?: emptyString()
        }

        private const val DIALOG_ID = "dialog.id"
        private const val SUBJECT = "dialog.subject"

        /**
         * The number of messages from the end of the list at which the next page is requested.
         */
        private const val VISIBLE_ELEMENTS_COUNT = 10
    }
}
