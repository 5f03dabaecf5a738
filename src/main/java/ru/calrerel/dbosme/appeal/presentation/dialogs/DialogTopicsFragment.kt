/*
 * Shows a Compose list of appeal topics that AppealNewViewModel loads, keyed by the topic id read
 * from the fragment arguments, with a loader, a general error screen and a network error screen,
 * each error screen offering a retry. Tapping a topic first checks the user's signing rights, then
 * logs an analytics event, and then either navigates to references or opens an attach bottom
 * sheet. Events from the view model go to those same handlers. While the fragment is resumed, it
 * listens to network availability from its host and reloads after an error. SMS confirmation and
 * result navigation are passed on to IDialogsNavigator.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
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
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.navigation.IDialogsNavigator
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachDialogFragment
import ru.calrerel.dbosme.appeal.presentation.attach.OnAppealSmsConfirmListener
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel.AppealEvent
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel.AppealNewViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.IAppealSmsConfirmNavigator

class DialogTopicsFragment : Fragment(), OnAppealSmsConfirmListener, IAppealSmsConfirmNavigator {

    companion object {
        private const val EXTRA_KEY_TYPE_ID = "extra.key.type.id"
        /**
         * A null topicId is stored as a null string, and the view model then receives an empty
         * string through the elvis operator in the viewModel parameters.
         */
        fun getStartBundle(
            topicId: String? = null
        ) = Bundle().apply {
            putString(EXTRA_KEY_TYPE_ID, topicId)
        }
    }

    /**
     * The topic id is passed to the view model when the view model is created, and a missing
     * argument falls back to "".
     */
    private val viewModel by viewModel<AppealNewViewModel> {
        parametersOf(arguments?.getString(EXTRA_KEY_TYPE_ID) ?: "")
    }
    private val organizationStorage: OrganizationStorage by inject()

    /**
     * Holds the last bottom sheet shown, and each call to openAttachDialog replaces it with a new
     * instance.
     */
    private var bottomSheetFragment: AppealAttachDialogFragment? = null

    /**
     * One function reference is kept in a field, so onResume and onPause pass the same object to
     * subscribe and unSubscribe.
     */
    private val subscribeConnection = ::updateNewAppealListAfterNetworkError

    /**
     * This is set in onAttach only when the host context implements NetworkAvailableSubscriber;
     * otherwise it stays null and the subscribe and unsubscribe calls do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * The navigator is resolved with this fragment as its parameter.
     */
    private val navigator by inject<IDialogsNavigator> { parametersOf(this) }

    @Composable
    private fun Screen(state: AppealNewViewState) {
        // Each view state maps to exactly one screen, and both error branches retry with the same
        // getNewAppealsList call.
        when (state) {
            AppealNewViewState.Loading -> {
                FullScreenLoader()
            }
            is AppealNewViewState.Loaded -> {
                TopicsList(state)
            }
            // This branch reads its strings through the fragment's getString and resources instead
            // of stringResource, and shows no description.
            AppealNewViewState.GeneralError -> {
                ResultScreenCell(
                    type = ResultType.Error.SomethingWentWrong,
                    title = getString(R.string.framework_error_load),
                    description = null as String?,
                    closeButton = ResultScreenButtonData(
                        resources.getString(ru.calrerel.dbosme.appeal.R.string.appeal_load_messages_retry),
                        onClick = { viewModel.getNewAppealsList() },
                    ),
                )
            }
            AppealNewViewState.NetworkError -> {
                ResultScreenCell(
                    type = ResultType.Error.Unavailable,
                    title = stringResource(R.string.framework_error_screen_title),
                    description = stringResource(R.string.result_network_error_default_description),
                    closeButton = ResultScreenButtonData(
                        stringResource(R.string.framework_retry_load),
                        onClick = { viewModel.getNewAppealsList() },
                    )
                )
            }
        }
    }

    /**
     * Отображение списка
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun TopicsList(loaded: AppealNewViewState.Loaded) {
        val listState = rememberLazyListState()
        // The dispatcher is null when no back-press owner is provided to the composition, and the
        // app bar back button then does nothing.
        val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        Scaffold(
            topBar = {
                AppBar(
                    title = stringResource(ru.calrerel.dbosme.appeal.R.string.appeal_topics_in_dialogs_title),
                    onBackPressed = { dispatcher?.onBackPressed() },
                )
            },
        ) {
            // A 5dp spacer is placed above the first card, and a spacer is placed after each card;
            // together with the 5dp vertical padding of each card these set the spacing between
            // cards.
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                item {
                    Spacer(modifier = Modifier.height(5.dp))
                }
                itemsIndexed(loaded.data) { position, item ->
                    TopicItem(item)
                    // For three topics, the spacers after positions 0 and 1 are 5dp and the spacer
                    // after position 2 is 15dp, leaving extra room at the bottom of the list.
                    val pad = if (position == loaded.data.size - 1) {
                        15.dp
                    } else {
                        5.dp
                    }
                    Spacer(modifier = Modifier.height(pad))
                }
            }
        }
    }

    /**
     * Элемент списка категорий
     */
    @Composable
    private fun TopicItem(response: AppealTypeResponse) {
        // The whole card is clickable with no ripple and routes to openAttachScreen. The title is
        // cut to one line with an ellipsis, while the description has no line limit.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 5.dp)
                .fillMaxWidth()
                .noRippleClickable { openAttachScreen(response) },
            shape = RoundedCornerShape(16.dp),
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 8.dp,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        Text(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp,
                                top = 16.dp,
                                bottom = 8.dp,
                            ),
                            color = MaterialTheme.colors.colorNeutral100,
                            style = MaterialTheme.typography.title_S_20_Medium,
                            text = response.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp,
                            ),
                            color = MaterialTheme.colors.colorNeutral400,
                            style = MaterialTheme.typography.text_M_14_Regular,
                            text = response.description,
                        )
                    },
                )
            },
        )
    }

    /**
     * Builds a new attach dialog for the topic and shows it in the child fragment manager, using
     * the tag of the instance just created.
     */
    private fun openAttachDialog(title: String, id: String) {
        bottomSheetFragment = AppealAttachDialogFragment.newInstance(title, id)
        bottomSheetFragment?.show(
            childFragmentManager,
            bottomSheetFragment?.tag,
        )
    }

    /**
     * The rights check runs before the analytics call, so a user with canNotSignAll gets the toast
     * and no click event is logged.
     */
    private fun openAttachScreen(response: AppealTypeResponse) {
        if (organizationStorage.userRights.canNotSignAll) {
            showAllSignErrorSnackBar()
            return
        }
        viewModel.analyticsNewAppealItemClick(response.id)
        // refAvail decides the path: topics that have references go to the references screen, and
        // all others open the attach bottom sheet directly.
        if (response.refAvail) {
            navigator.navigateToReferences(response)
        } else {
            openAttachDialog(response.title, response.id)
        }
    }

    /**
     * Nothing is shown when the fragment has no view, for example after its view has been
     * destroyed.
     */
    private fun showAllSignErrorSnackBar() {
        view?.let {
            ru.telvolin.design.Toast2.ToastBuilder(it)
                .createSuccessToast()
                .withTitle(getString(ru.calrerel.dbosme.appeal.R.string.appeal_sign_error_title))
                .withMessage(getString(ru.calrerel.dbosme.appeal.R.string.appeal_sign_error_message))
                .show()
                .show()
        }
    }

    /**
     * Only the two error states trigger a reload when the network returns. Loaded, Loading and a
     * LiveData with no value yet are left as they are.
     */
    private fun updateNewAppealListAfterNetworkError() =
        when (viewModel.stateLiveData.value) {
            is AppealNewViewState.Loaded, AppealNewViewState.Loading -> Unit
            AppealNewViewState.GeneralError, AppealNewViewState.NetworkError -> {
                viewModel.getNewAppealsList()
            }
            null -> Unit
        }

    /**
     * This only returns the extras from the base class unchanged.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = super.defaultViewModelCreationExtras

    /**
     * Passes the repeat action on to the navigator.
     */
    override fun getRepeatResult(action: () -> Unit) {
        navigator.getRepeatResult(action)
    }

    /**
     * Passes the result model on to the navigator, which opens the result screen.
     */
    override fun navigateToAppealResult(model: ScreenResultModel) {
        navigator.navigateToAppealResult(model)
    }

    /**
     * Reading exhaustive on the result makes this when an expression, so the compiler requires
     * every AppealEvent case to be handled. ShowScreen runs the same rights check and routing as a
     * tap on a card.
     */
    private fun onNewEvent(event: AppealEvent) = when (event) {
        AppealEvent.AllSignError -> {
            showAllSignErrorSnackBar()
        }
        is AppealEvent.ShowScreen -> openAttachScreen(
            event.appeal
        )
    }.exhaustive
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast keeps the fragment usable in hosts that do not provide network callbacks.
        networkAvailableSubscriber = context as? NetworkAvailableSubscriber
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar colour and the adjust-pan input mode are applied each time the view is
        // created, before the content is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition is released when the view tree lifecycle is destroyed, which ties it
            // to the fragment's view rather than to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state supplies the first frame until the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(
                            initial = viewModel.state
                        )
                        // remember registers the event observer once per composition instead of on
                        // every recomposition. The observer is bound to viewLifecycleOwner, so it
                        // is removed when the view is destroyed.
                        remember {
                            viewModel.getEventLiveData().observe(viewLifecycleOwner) { event ->
                                onNewEvent(event)
                            }
                        }
                        Screen(state as AppealNewViewState)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing here means network-return reloads happen only while the fragment is in the
        // resumed state.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        // This subscription pairs with the one removed in onPause, so each resume adds exactly one
        // listener.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    /**
     * Called back from the attach flow, this opens SMS confirmation through the navigator with the
     * presign data.
     */
    override fun openAppealSmsConfirm(presign: AppealAttachFileToPresign) {
        navigator.navigateToSmsConfirm(presign)
    }
}
