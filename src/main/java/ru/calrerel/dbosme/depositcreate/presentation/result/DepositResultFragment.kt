/*
 * Shows the outcome of a deposit-opening request as a Compose result screen. The
 * DepositCreateResult passed in the arguments by getStartBundle is mapped once, lazily, into a
 * DepositCreateViewState. That state drives both the rendered ResultScreenCell and the analytics
 * sent in onViewCreated. The buttons delegate to the injected navigator: close reports whether the
 * request succeeded, and retry repeats it.
 */
package ru.calrerel.dbosme.depositcreate.presentation.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.depositcreate.R
import ru.calrerel.dbosme.depositcreate.analytics.AnalyticsConstants
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult

internal class DepositResultFragment : Fragment() {

    /**
     * Set in onCreateView and read by sendAnalyticMetrics, so the reported duration starts at view
     * creation and restarts whenever the view is recreated.
     */
    private var metricsStartTimeMs = 0L

    /**
     * Koin receives this fragment as a definition parameter; it is resolved lazily, on the first
     * button click.
     */
    private val navigator: IDepositResultNavigator by inject { parametersOf(this) }

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Computed once per fragment instance and kept across view recreation; first access reads the
     * arguments and resources, so it must happen while the fragment is attached, as in
     * onViewCreated and composition.
     */
    private val state by lazy { mapToState(getDepositCreateResult(this)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        metricsStartTimeMs = System.currentTimeMillis()
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        ResultScreenCell(
                            type = state.resultType,
                            title = state.title,
                            description = state.subtitle,
                            closeButton = ResultScreenButtonData.close { navigator.close(state.isSuccess) },
                            actionButton = if (state.showRetryButton) {
                                // A retry action appears only for errors whose result allows it;
                                // successes and rejections never get one.
                                ResultScreenButtonData.retry { navigator.repeatRequest() }
                            } else null
                        )
                    }
                }
            }
        }
    }

    /**
     * Chooses texts and result type per outcome. For example, Success with null info gives
     * ResultType.Success and the default success text, while Success with info gives Warning with
     * that info as subtitle; an Error without text falls back to the default error description.
     */
    private fun mapToState(result: DepositCreateResult) = when (result) {
        is DepositCreateResult.Error -> {
            DepositCreateViewState(
                showRetryButton = result.isRetryEnabled,
                resultType = ResultType.Error.SomethingWentWrong,
                title = resources.getString(R.string.deposit_error_title),
                subtitle = result.text ?: resources.getString(R.string.deposit_error_description),
                isSuccess = false
            )
        }
        is DepositCreateResult.Success -> {
            DepositCreateViewState(
                showRetryButton = false,
                resultType = if (result.info == null) ResultType.Success else ResultType.Warning,
                title = resources.getString(R.string.deposit_success_title),
                subtitle = result.info ?: resources.getString(R.string.deposit_success_information_default),
                isSuccess = true
            )
        }
        // Matched by value rather than by type, and carries no server text, so both strings come
        // from resources.
        DepositCreateResult.Rejected -> {
            DepositCreateViewState(
                showRetryButton = false,
                resultType = ResultType.Fail,
                title = resources.getString(R.string.deposit_rejected_title),
                subtitle = resources.getString(R.string.deposit_rejected_information),
                isSuccess = false
            )
        }
    }.exhaustive

    private fun sendShowAnalytics() {
        // Success sends a timing metric plus an event built from the subtitle; error and rejection
        // share one fixed event name.
        val resultSentEvent = when (state.isSuccess) {
            true -> {
                sendAnalyticMetrics()
                AnalyticsConstants.DepositResult.getResultSentEvent(state.subtitle)
            }
            false -> AnalyticsEvent("Депозит_Открытие депозита_Result Заявка не отправлена_-_показ")
        }
        analyticsSender.sendEvent(resultSentEvent)
    }

    private fun sendAnalyticMetrics() {
        // Failures while sending metrics are ignored
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            // The duration is computed when the coroutine starts, against the start time set in
            // onCreateView.
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.SUCCESS,
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
                productName = "deposit"
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so a rebuilt view sends the show analytics again.
        sendShowAnalytics()
    }

    companion object {

        fun getStartBundle(result: DepositCreateResult) = Bundle().apply {
            // Stored as a Parcelable under the private key that getDepositCreateResult reads back.
            putParcelable(KEY_DEPOSIT_CREATE_RESULT, result)
        }

        /**
         * Missing arguments make this cast throw, so the fragment must be started with the bundle
         * from getStartBundle.
         */
        private fun getDepositCreateResult(fragment: DepositResultFragment) =
            fragment.arguments?.get(KEY_DEPOSIT_CREATE_RESULT) as DepositCreateResult

        private const val KEY_DEPOSIT_CREATE_RESULT = "key.screen.result.model"
    }
}
