/*
 * Hosts the Compose cashback screen inside a fragment. It reads the cashback status, card id and
 * optional incoming reaction from its arguments, and passes the status and reaction to a
 * Koin-created view model. It then draws the screen from that model's state. Screen actions go to
 * the view model through onViewEvent, and one-off events come back through eventLiveData.
 * renderEvent turns those events into a confirmation dialog, SMS signing, PDF or web navigation,
 * with analytics on the dialog. While resumed, the fragment registers a retry callback with the
 * host's network subscriber. Arguments are expected to come from getStartBundle.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import android.content.Context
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
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.corpcashback.R
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.navigation.ICorpCashbackNavigator
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class CorpCashbackFragment : Fragment() {

    /**
     * The parameters are read lazily when viewModel is first accessed, so arguments must already
     * be set. A missing cashback status throws IllegalArgumentException from requireNotNull.
     */
    private val viewModel: CorpCashbackViewModel by viewModel {
        parametersOf(pullCashbackEnabled(), getIncomingReaction())
    }
    /**
     * The fragment itself is passed to the navigator's factory as its parameter.
     */
    private val navigator: ICorpCashbackNavigator by inject { parametersOf(this) }
    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Set only when the host context implements NetworkAvailableSubscriber. Otherwise it stays
     * null, and the safe calls in onResume and onPause skip subscribing.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing only between onResume and onPause means a restored connection triggers a
        // retry only while the screen is in the foreground.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    /**
     * Stored once as a property, so onResume and onPause pass the same lambda instance and
     * unSubscribe can match what subscribe registered.
     */
    private val subscribeConnection: () -> Unit = {
        viewModel.onViewEvent(CorpCashbackViewModel.ViewEvent.OnRetryLoading)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The alternative status bar colour is applied again each time the view is created,
        // including when returning from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, which can be destroyed
            // while the fragment instance lives on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // viewModel.state is the initial value, so the first composition has a
                        // state before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        CorpCashbackScreen(
                            state,
                            viewModel::onViewEvent
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not register a second one.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    private fun renderEvent(event: CorpCashbackViewModel.Event) {
        when (event) {
            is CorpCashbackViewModel.Event.NavigateToDeactivate -> {
                // Deactivation does not navigate directly: it logs a "shown" event and asks for
                // confirmation first. Only the confirm button opens SMS signing with DEACTIVATE
                // and no reaction, while cancel only logs a click.
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "Карты_Управление кешбэком_Подтверждение отключения" +
                                "_-_показ"
                    )
                )
                val title = getString(R.string.corp_cashback_dialog_title)
                DialogUtils.showDialog(
                    requireContext(),
                    getString(R.string.corp_cashback_dialog_description),
                    title,
                    getString(R.string.corp_cashback_dialog_confirm) to {
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "Карты_Управление кешбэком_Подтверждение отключения" +
                                        "_Отключить_клик"
                            )
                        )
                        navigator.navigateToSms(
                            CorpCashbackPreSignData(pullCashbackCardId(),
                                CorpCashbackMethodType.DEACTIVATE),
                            null
                        )
                    },
                    getString(R.string.corp_cashback_dialog_cancel) to {
                        analyticsSender.sendEvent(
                            AnalyticsEvent(
                                "Карты_Управление кешбэком_Подтверждение отключения" +
                                        "_Отмена_клик"
                            )
                        )
                    },
                )
            }
            is CorpCashbackViewModel.Event.NavigateToActivate -> {
                // Activation skips the dialog and goes straight to SMS signing, forwarding the
                // reaction carried by the event.
                navigator.navigateToSms(
                    CorpCashbackPreSignData(pullCashbackCardId(), CorpCashbackMethodType.ACTIVATE),
                    event.incomingReaction
                )
            }
            is CorpCashbackViewModel.Event.NavigateToPdf -> {
                navigator.navigateToPdf(event.url)
            }
            is CorpCashbackViewModel.Event.NavigateToUrl -> {
                navigator.navigateToWeb(event.url)
            }
        }
    }

    /**
     * Throws if there are no arguments or no status under ARG_CASHBACK_ENABLED.
     */
    private fun pullCashbackEnabled(): CashBackStatus = requireNotNull(
        arguments
            ?.let { BundleCompat.getParcelable(it, ARG_CASHBACK_ENABLED, CashBackStatus::class.java) }
    )

    /**
     * Read at navigation time rather than at creation, so a missing card id only throws when the
     * user activates or confirms deactivation.
     */
    private fun pullCashbackCardId(): String = requireNotNull(
        arguments
            ?.getString(ARG_CASHBACK_CARD_ID)
    )

    companion object {
        private const val ARG_CASHBACK_ENABLED = "arg.cashback.enabled"
        private const val ARG_CASHBACK_CARD_ID = "arg.cashback.cardId"
        private const val ARG_INCOMING_REACTION = "arg.incoming.reaction"

        // Declared as an extension inside the companion so it can reach both the fragment's
        // arguments and the private key. It returns null when no reaction was stored.
        private fun CorpCashbackFragment.getIncomingReaction(): ReactionIncomingEntity? {
            return arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    ARG_INCOMING_REACTION,
                    ReactionIncomingEntity::class.java
                )
            }
        }

        // The reaction key is written only for a non-null reaction, so getIncomingReaction later
        // reads null for it.
        fun getStartBundle(
            cashBackStatus: CashBackStatus,
            cardId: String,
            incomingReaction: ReactionIncomingEntity?
        ) = Bundle().apply {
            putParcelable(ARG_CASHBACK_ENABLED, cashBackStatus)
            putString(ARG_CASHBACK_CARD_ID, cardId)
            incomingReaction?.let {
                putParcelable(ARG_INCOMING_REACTION, incomingReaction)
            }
        }
    }

}
