/*
 * Runs the document details screen: on creation and on each loadData call it marks the state as
 * loading, fetches details from the interactor for the injected currency code and maps them into a
 * DocumentDetailsView. Each outcome is sent as an Action, and onUpdateState turns each action into
 * a copy of the current state. Failures go through provideError, which picks a network or general
 * error action. After a successful load it sends a screen-show analytics event with the time since
 * loading began.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.paymentdetails.api.domain.IDocumentDetailsInteractor

class DocumentDetailsViewModel(
        private val currencyCode: CurrencyCode,
        private val interactor: IDocumentDetailsInteractor,
        private val mapper: DocumentDetailsMapper,
        private val analyticsSender: IAnalyticsSender
) : BaseStateViewModel<DocumentDetailsViewModel.ViewState, DocumentDetailsViewModel.Action>(
        ViewState()
) {

    /**
     * Start time of the current load, set by loadData and read by sendAnalyticMetrics; for
     * example, a start of 1000 and a send at 1350 give a duration of 350 ms.
     */
    private var metricsStartTimeMs: Long = 0L

    init {
        // Loading starts at construction, so the screen needs no explicit call for the first
        // fetch.
        loadData()
    }

    /**
     * Network errors turn on the network error screen. SSO errors leave the screen error off and
     * carry the error's message, or an empty string if it is null. Any other error turns on the
     * general error screen with no text.
     */
    internal fun provideError(e: BaseStateViewModel.Error) {
        when (e) {
            is BaseStateViewModel.Error.NetworkError -> sendAction(Action.NetworkError(true))
            is BaseStateViewModel.Error.SsoError -> sendAction(Action.Error(false, e.message.orEmpty()))
            else -> sendAction(Action.Error(true))
        }
    }

    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.INFO,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = EventContent.DETAILS,
                eventContext = "platezh",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    fun loadData() {
        // Reset before each request so that a retry measures its own duration.
        metricsStartTimeMs = System.currentTimeMillis()
        sendAction(Action.Loading)
        viewModelScope.launch(handlerException(::provideError)) {
            val response = interactor.loadDocumentDetails(currencyCode.code)
            sendAction(Action.Data(mapper.mapToView(response)))
            // Runs only after the mapped data has been sent, so a failed load sends no metric.
            sendAnalyticMetrics()
        }
    }

    /**
     * Loading, NetworkError and Error all clear model. Only Error changes textError, so Loading
     * and Data keep any earlier message.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.Loading -> state.copy(progress = true, screenError = ScreenError.NONE, model = null)

            is Action.Data -> state.copy(progress = false, screenError = ScreenError.NONE, model = viewAction.model)

            is Action.NetworkError -> state.copy(
                progress = false,
                screenError = if (viewAction.screenError) ScreenError.NETWORK else ScreenError.NONE,
                model = null
            )

            is Action.Error -> state.copy(
                progress = false,
                textError = viewAction.message,
                screenError = if (viewAction.screenError) ScreenError.GENERAL else ScreenError.NONE,
                model = null
            )
        }
    }

    data class ViewState(
            var progress: Boolean = false,
            var textError: String = "",
            var screenError: ScreenError = ScreenError.NONE,
            var model: DocumentDetailsView? = null
    ) : BaseViewState

    sealed class Action : BaseAction {
        object Loading : Action()
        class Data(val model: DocumentDetailsView) : Action()
        class NetworkError(val screenError: Boolean = false) : Action()
        class Error(val screenError: Boolean = false, val message: String = "") : Action()
    }
}
