/*
 * Hosts the account-creation screen: it builds a Compose view that draws the view model's UI
 * state, and turns one-off view model events into navigation, bottom sheets or a dialog. Arguments
 * built by getStartBundle supply an optional incoming reaction, which is passed into the view
 * model, and optional URLs that replace the ones carried by policy and tariff events. While the
 * fragment is resumed, it registers with a host activity that implements
 * NetworkAvailableSubscriber, so a regained connection retries loading when the state is an error.
 * Currencies chosen in the currency sheet come back through onFinishSelectingCurrencies and go to
 * the current success state.
 */
package ru.calrerel.dbosme.accountscreate.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accountscreate.R
import ru.calrerel.dbosme.accountscreate.navigation.IAccountsCreateNavigator
import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.Info
import ru.calrerel.dbosme.accountscreate.presentation.ui.AccountsCreateScreen
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.Event
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.UiState
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class AccountsCreateFragment : Fragment(), OnCurrenciesSelectedListener {
    @Suppress("DEPRECATION")
    private val incomingReaction: ReactionIncomingEntity?
        get() {
            // The value is read from the arguments on every access, not cached; it is null when
            // there are no arguments or when no reaction was stored under the key.
            arguments?.let {
                return BundleCompat.getParcelable(
                    it,
                    ARG_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }
            return null
        }

    /**
     * The value is read once; it is null when no URL was passed, and then the URL from the
     * NavigateToPolicy event is used instead.
     */
    private val rulesPdfUrl by lazy {
        arguments?.getString(ARG_RULES_PDF_URL)
    }

    private val tariffsUrl by lazy {
        arguments?.getString(ARG_TARIFFS_URL)
    }

    /**
     * This is set only in onAttach when the host context implements the interface; otherwise it
     * stays null, and the subscribe and unSubscribe calls do nothing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * The reaction is passed to Koin as a parameter when the view model is first created for this
     * fragment.
     */
    private val viewModel by viewModel<AccountsCreateViewModel> { parametersOf(incomingReaction) }
    private val navigator: IAccountsCreateNavigator by inject { parametersOf(this) }

    companion object {
        private const val ARG_INCOMING_REACTION = "ARG_INCOMING_REACTION"
        private const val ARG_TARIFFS_URL = "ARG_TARIFFS_URL"
        private const val ARG_RULES_PDF_URL = "ARG_RULES_PDF_URL"

        /**
         * Null arguments are left out of the bundle, so the matching getters later return null and
         * fall back to their defaults.
         */
        fun getStartBundle(
            incomingReaction: ReactionIncomingEntity? = null,
            rulesUrl: String? = null,
            tariffsUrl: String? = null,
        ): Bundle {
            return Bundle().apply {
                if (incomingReaction != null) putParcelable(
                    ARG_INCOMING_REACTION,
                    incomingReaction
                )
                if (rulesUrl != null) putString(ARG_RULES_PDF_URL, rulesUrl)
                if (tariffsUrl != null) putString(ARG_TARIFFS_URL, tariffsUrl)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The status bar colour and the adjust-pan input mode are applied each time a view is
        // created, not once per fragment.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).also {
            // The composition is disposed of with the view's lifecycle rather than the fragment's,
            // so a recreated view gets a fresh composition.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state is the initial value for observeAsState, so the first
                        // frame already has a state before the LiveData emits.
                        AccountsCreateScreen(
                            viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are bound to viewLifecycleOwner, so they are not delivered while no view exists.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
        // The first lambda returns false only for the OFFER_INFO screen; the second navigates back
        // to the given screen and clears it unless that screen is NOTIFICATION_HISTORY.
        handleBackPressByRedirectFromDeeplink(
            { screen -> screen != Screen.OFFER_INFO.value }
        ) { screen ->
            navigator.navigateBackToScreen(
                fragment = this,
                screenName = screen,
                requestClean = screen != Screen.NOTIFICATION_HISTORY.value
            )
        }
    }

    /**
     * The call does nothing unless the current state is Success and that state carries a callback.
     */
    override fun onFinishSelectingCurrencies(selectedCurrencies: List<Currency>) {
        (viewModel.state as? UiState.Success)?.onFinishSelectingCurrencies?.invoke(
            selectedCurrencies
        )
    }

    override fun onPause() {
        super.onPause()
        // The same lambda instance is passed here as in onResume, so the subscriber receives the
        // same reference it registered.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        // Together with onPause, this keeps the reconnect callback registered only while the
        // fragment is resumed.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    /**
     * This runs on reconnect; it retries only from the Error state and ignores every other state.
     */
    private val subscribeConnection: () -> Unit = {
        val state = viewModel.state
        if (state is UiState.Error) {
            state.onRetryLoading()
        }
    }

    private fun renderEvent(event: Event) {
        when (event) {
            is Event.NavigateToInfo -> {
                navigateToInfo(event.info)
            }

            is Event.NavigateToCurrenciesSelect -> {
                navigateToCurrencies(event.currencies)
            }

            is Event.NavigateToPolicy -> {
                // A URL passed in the arguments takes priority; for example, with rulesPdfUrl null
                // the event's url is opened.
                val rulesUrl = rulesPdfUrl ?: event.url
                navigator.navigateToPdf(
                    fileUrl = rulesUrl,
                    fileTitle = getString(R.string.accounts_create_policy_toolbar_text),
                    filename = getString(R.string.accounts_create_policy_file_name),
                )
            }

            is Event.NavigateToWeb -> {
                // This uses the same priority as the policy branch: the tariffsUrl argument first,
                // then the event's url.
                val webUrl = tariffsUrl ?: event.url
                navigator.navigateToWeb(
                    webUrl,
                    getString(R.string.accounts_create_tariffs_title)
                )
            }

            is Event.NavigateToSmsConfirm -> {
                // A null orgEnglishName is sent as an empty string; the other event fields are
                // passed as they are.
                navigator.navigateToSmsConfirm(
                    event.orgEnglishName.orEmpty(),
                    event.currencies,
                    event.crc,
                    event.preSignData,
                    event.incomingReaction,
                )
            }

            // ShowFailPreSignDialog is an object, so it is matched without is.
            Event.ShowFailPreSignDialog -> {
                showFailPreSignDialog()
            }

            is Event.NavigateToQuestionnaire -> {
                // The questionnaire always uses the event's URL, with no argument override;
                // sharing is turned off and external storage is requested.
                navigator.navigateToPdf(
                    fileUrl = event.url,
                    fileTitle = getString(R.string.accounts_create_aed_questionnaire_toolbar_text),
                    filename = getString(R.string.accounts_create_aed_questionnaire_file_name),
                    canShare = false,
                    useExternalStorage = true,
                )
            }
        }
    }

    private fun navigateToCurrencies(currencies: List<Currency>) {
        // The sheet is shown in this fragment's child fragment manager under its TAG.
        CurrenciesSheetFragment(currencies).show(
            childFragmentManager,
            CurrenciesSheetFragment.TAG
        )
    }

    private fun navigateToInfo(info: Info) {
        InfoBottomSheetDialogFragment.newInstance(info).show(
            childFragmentManager,
            InfoBottomSheetDialogFragment.TAG
        )
    }

    /**
     * The positive button opens feedback; the cancel button is given a null action.
     */
    private fun showFailPreSignDialog() {
        DialogUtils.showDialog(
            context = requireContext(),
            title = getString(R.string.accounts_create_retry_or_leave_feedback),
            message = getString(R.string.accounts_create_request_failed2),
            positiveBtn = getString(R.string.accounts_create_leave_feedback) to {
                navigator.navigateToFeedback()
            },
            negativeBtn = getString(ru.calrerel.dbosme.framework.R.string.framework_action_cancel) to null
        )
    }
}
