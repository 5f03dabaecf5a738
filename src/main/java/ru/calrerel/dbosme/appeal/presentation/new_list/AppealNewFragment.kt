/*
 * Shows a Compose list of new appeal topics and reacts to the states and events of
 * AppealNewViewModel. The view model gets the type id from the fragment arguments through Koin and
 * exposes a state LiveData: loading, network error, general error or a loaded list. A tap on a
 * topic and a ShowScreen event both go through openAttachScreen. That method checks the user's
 * signing rights, logs analytics, then navigates to references or asks the host's
 * OnAttachDialogListener to open the attach dialog. While the fragment is resumed it listens for
 * network availability from the host context, so a reconnect after a failed load retries the
 * request.
 */
package ru.calrerel.dbosme.appeal.presentation.new_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.navigation.IAppealNavigator
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel.AppealEvent
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel.AppealNewViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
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
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.appeal.R as AppealR

class AppealNewFragment : Fragment() {

    /**
     * Koin builds the view model with the type id read from the arguments that newInstance set; if
     * the arguments or the key are missing, orEmpty is passed instead of null.
     */
    private val viewModel: AppealNewViewModel by viewModel { parametersOf(arguments?.getString(EXTRA_KEY_TYPE_ID).orEmpty()) }
    private val organizationStorage: OrganizationStorage by inject()
    /**
     * Set in onAttach only when the host Context implements NetworkAvailableSubscriber; while it
     * is null, onResume and onPause skip network subscription.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Comes from parentInterfaceImpl; when it is null, a topic without refAvail does nothing on
     * tap.
     */
    private var onAttachDialogListener: OnAttachDialogListener? = null
    // Reloads the list once the network is back after a failed load
    private val subscribeConnection = ::updateNewAppealListAfterNetworkError
    /**
     * The navigator is resolved with this fragment as its Koin parameter.
     */
    private val navigator by inject<IAppealNavigator> { parametersOf(this) }

    /**
     * Maps each view state to content; both error states offer a retry that calls
     * getNewAppealsList again, and any state not listed renders nothing.
     */
    @Composable
    private fun Screen(state: AppealNewViewState) {
        when (state) {
            AppealNewViewState.Loading -> FullScreenLoader()
            AppealNewViewState.NetworkError -> ResultScreenCell(
                type = ResultType.Error.Unavailable,
                title = stringResource(R.string.framework_error_screen_title),
                description = stringResource(R.string.result_network_error_default_description),
                closeButton = ResultScreenButtonData(
                    text = stringResource(R.string.framework_retry_load),
                    onClick = { viewModel.getNewAppealsList() }
                )
            )
            AppealNewViewState.GeneralError -> ResultScreenCell(
                type = ResultType.Error.SomethingWentWrong,
                title = getString(R.string.framework_error_load),
                description = null as String?,
                closeButton = ResultScreenButtonData(
                    text = resources.getString(AppealR.string.appeal_load_messages_retry),
                    onClick = { viewModel.getNewAppealsList() }
                )
            )
            is AppealNewViewState.Loaded -> TopicsList(state)
            else -> {}
        }
    }

    /**
     * One card per topic: the title is cut to one ellipsized line while the description may wrap
     * freely, and the whole card is clickable without ripple.
     */
    @Composable
    private fun TopicItem(topic: AppealTypeResponse) {
        Card(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 10.dp,
                    end = 16.dp
                )
                .fillMaxWidth()
                .noRippleClickable(true, onClick = { openAttachScreen(topic) }),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 8.dp
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    ),
                    text = topic.title,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.title_S_20_Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                    text = topic.description,
                    color = MaterialTheme.colors.colorNeutral400,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }

    /**
     * The header stays fixed above the scrolling list; listState is remembered so the scroll
     * position survives recomposition.
     */
    @Composable
    private fun TopicsList(state: AppealNewViewState.Loaded) {
        val listState = rememberLazyListState()
        Column {
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
                text = stringResource(AppealR.string.appeal_type_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            LazyColumn(
                modifier = Modifier.padding(
                    top = 10.dp
                ),
                state = listState
            ) {
                // Each topic gets its card plus a 5 dp spacer, on top of the card's own 10 dp top
                // padding, so cards sit 15 dp apart.
                items(state.data) { topic ->
                    TopicItem(topic = topic)
                    Spacer(modifier = Modifier.height(5.dp))
                }
            }
        }
    }

    /**
     * Calling exhaustive on the when makes it an expression, so the compiler requires a branch for
     * every AppealEvent subtype.
     */
    private fun onNewEvent(event: AppealEvent) {
        when (event) {
            is AppealEvent.ShowScreen -> openAttachScreen(event.appeal)
            AppealEvent.AllSignError -> showAllSignErrorSnackBar()
        }.exhaustive
    }

    /**
     * Rights are checked first: with canNotSignAll set, only the snackbar is shown, with no
     * analytics and no navigation. Otherwise refAvail decides between the references screen and
     * the attach dialog.
     */
    private fun openAttachScreen(topic: AppealTypeResponse) {
        if (organizationStorage.userRights.canNotSignAll) showAllSignErrorSnackBar()
        else {
            viewModel.analyticsNewAppealItemClick(topic.id)
            if (topic.refAvail) navigator.navigateToReferences(topic)
            else onAttachDialogListener?.openAttachDialog(topic.title, topic.id)
        }

    }

    /**
     * Runs only while the fragment has a view; after onDestroyView the view is null and nothing is
     * shown.
     */
    private fun showAllSignErrorSnackBar() {
        view?.let {
            ru.telvolin.design.Toast2.ToastBuilder(it)
                .createSuccessToast()
                .withTitle(getString(AppealR.string.appeal_sign_error_title))
                .withMessage(getString(AppealR.string.appeal_sign_error_message))
                .show()
                .show()
        }
    }

    /**
     * Retries only from GeneralError or NetworkError, so a reconnect during Loading or after
     * Loaded does not refetch.
     */
    private fun updateNewAppealListAfterNetworkError() {
        when (viewModel.stateLiveData.value) {
            AppealNewViewState.GeneralError,
            AppealNewViewState.NetworkError -> {
                viewModel.getNewAppealsList()
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the interface leaves the field null
        // instead of throwing.
        networkAvailableSubscriber = context as? NetworkAvailableSubscriber
        parentInterfaceImpl?.let {
            onAttachDialogListener = it as? OnAttachDialogListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Status bar colour and adjustPan input mode are applied on every view creation, including
        // after returning from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, which can end
            // while the fragment instance lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // viewModel.state is used as the initial value, so the first frame is
                        // drawn before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        // Events are observed with viewLifecycleOwner, so callbacks stop when the
                        // view is destroyed.
                        viewModel.getEventLiveData().observe(viewLifecycleOwner) { onNewEvent(it) }
                        Screen(state = state)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // subscribeConnection is one stored reference, so the same object passed to subscribe in
        // onResume is the one removed here; the host listens only while the fragment is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    companion object {

        private const val EXTRA_KEY_TYPE_ID = "extra.key.type.id"

        /**
         * The type id is stored in the arguments Bundle, so it survives fragment recreation and
         * the viewModel delegate can read it.
         */
        fun newInstance(typeId: String) = AppealNewFragment().apply {
            arguments = bundleOf(
                EXTRA_KEY_TYPE_ID to typeId
            )
        }
    }
}
