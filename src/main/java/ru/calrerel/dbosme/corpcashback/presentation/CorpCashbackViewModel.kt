/*
 * Loads the cashback terms, maps them to a UI model, fetches each item's banner image in parallel,
 * and then publishes the result as the Loaded state. State changes happen only by sending an
 * Action, which onUpdateState turns into a ViewState. Loading starts in init and runs again on
 * retry. Button taps read the Loaded model, send an analytics event, and post a one-shot
 * navigation Event through eventLiveData.
 */
package ru.calrerel.dbosme.corpcashback.presentation

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.corpcashback.api.domain.ICorpCashbackInteractor
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.corpcashback.api.domain.model.InfoText
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.GlideLoader
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * incomingReaction is only forwarded, inside NavigateToActivate, when the user chooses to
 * activate.
 */
class CorpCashbackViewModel(
    private val interactor: ICorpCashbackInteractor,
    private val mapper: ICashBackUiMapper,
    internal val glideLoader: GlideLoader,
    private val analyticsSender: IAnalyticsSender,
    private val incomingReaction: ReactionIncomingEntity?
) : BaseStateViewModel<CorpCashbackViewModel.ViewState, CorpCashbackViewModel.Action>(CorpCashbackViewModel.ViewState.Loading) {

    /**
     * Navigation goes through a single-delivery event rather than the state, so the screen does
     * not navigate again when it re-reads the state.
     */
    private val singleEvent = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event> = singleEvent

    init {
        getInfoText()
    }

    private fun getInfoText() {
        // onInfoLoadError is passed as the failure handler for this coroutine, so an error in
        // fetching, mapping or image loading ends in the Error state.
        viewModelScope.launch(handlerException(::onInfoLoadError)) {
            // Resets the state to Loading first, so a retry from the Error screen shows the loader
            // again.
            sendAction(Action.ShowLoader)
            val info = interactor.getInfoText()
            val mappedData = mapToUi(info)

            val loadedInfoText = loadBitmap(mappedData.infoText)
            val newModel = mappedData.copy(
                infoText = loadedInfoText
            )
            // The analytics event is sent only after the model has been shown.
            sendAction(Action.ShowInfo(newModel))
            analyticsSender.sendEvent(AnalyticsEvent("Карты_Управление кешбэком_Условия кешбэка_-_показ"))
        }
    }

    /**
     * Items whose banner URL is null are kept, with a null bitmap.
     */
    private suspend fun loadBitmap(infoText: List<InfoTextItemUi>): List<InfoTextItemUi> =
        loadImages(
            infoText,
            { it.getBannerUrl() },
            { item, bitmap ->
                item.copy(bitmap = bitmap)
            }
        )

    private suspend fun <T, R> loadImages(
        elementsList: List<T>,
        getUrl: (T) -> String?,
        createElement: (T, Bitmap?) -> R
    ): List<R> {
        // Keyed by the element's index because jobs write results from parallel coroutines in
        // whatever order they finish.
        val resultList = mutableMapOf<Int, R>()

        val jobsList = mutableListOf<Job>()
        // Inside a supervisor scope, one failing load does not cancel the sibling loads.
        supervisorScope {
            elementsList.forEachIndexed { index, element ->
                val job = launch {
                    val url = getUrl(element)
                    val bitmap = if (url == null) {
                        null
                    } else {
                        glideLoader.loadImage(url)
                    }
                    // Items are stored by their position in elementsList, so the result keeps the
                    // original order whatever order the loads complete in.
                    resultList[index] = createElement(element, bitmap)
                }
                jobsList.add(job)
            }
            // Waits for every load to finish, so resultList is complete before it is read.
            jobsList.joinAll()
        }

        // For example, if loads finish in the order of indexes 2, 0, 1, sorting the keys still
        // gives items 0, 1, 2.
        return resultList.toSortedMap().values.toList()
    }

    private fun mapToUi(infoText: InfoText): CashBackInfoUi {
        return mapper.mapTopUiModel(infoText)
    }

    private fun onActivationButtonClicked() {
        // Assumes the state is Loaded; the cast throws if this runs while loading or in error.
        val modelState = (state as ViewState.Loaded).model
        // Activated leads to deactivation; every other status leads to activation and carries the
        // incoming reaction.
        val (event, action) = when (modelState.cashBackStatus) {
            CashBackStatus.Activated -> AnalyticsEvent("Карты_Управление кешбэком_Условия кешбэка_Отключить_клик") to Event.NavigateToDeactivate
            else -> AnalyticsEvent("Карты_Управление кешбэком_Условия кешбэка_Подключить_клик") to Event.NavigateToActivate(incomingReaction)
        }

        analyticsSender.sendEvent(event)
        singleEvent.value = action
    }

    /**
     * Converts the failure into the error-screen type that the Error state shows.
     */
    internal fun onInfoLoadError(e: BaseStateViewModel.Error) = sendAction(Action.ShowError(e.toErrorScreenType()))

    private fun onUrlButtonClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("Карты_Управление кешбэком_Условия кешбэка_Правила кешбэка_клик"))
        val model = (state as ViewState.Loaded).model
        // Only the URL type opens as a web link; any other type opens the same url as a PDF.
        singleEvent.value = when (model.urlType) {
            UrlType.URL -> Event.NavigateToUrl(model.url)
            else -> Event.NavigateToPdf(model.url)
        }
    }

    /**
     * Single entry point for UI input; retry reruns the whole load, images included.
     */
    fun onViewEvent(event: ViewEvent) {
        when (event) {
            ViewEvent.OnRetryLoading -> getInfoText()
            is ViewEvent.OnActivationButtonClicked -> onActivationButtonClicked()
            is ViewEvent.OnUrlButtonClicked -> onUrlButtonClicked()
        }
    }

    sealed class Action : BaseAction {
        object ShowLoader : Action()
        class ShowInfo(val model: CashBackInfoUi) : Action()
        class ShowError(val type: ErrorScreenType) : Action()
    }

    /**
     * Each action maps to exactly one state, so Loaded always holds the model with its bitmaps
     * already loaded.
     */
    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            Action.ShowLoader -> ViewState.Loading
            is Action.ShowInfo -> ViewState.Loaded(viewAction.model)
            is Action.ShowError -> ViewState.Error(viewAction.type)
        }

    sealed class ViewEvent {
        object OnRetryLoading : ViewEvent()
        object OnActivationButtonClicked : ViewEvent()
        object OnUrlButtonClicked : ViewEvent()
    }

    sealed class Event {
        class NavigateToActivate(val incomingReaction: ReactionIncomingEntity?) : Event()
        object NavigateToDeactivate : Event()
        class NavigateToUrl(val url: String) : Event()
        class NavigateToPdf(val url: String) : Event()
    }

    sealed class ViewState : BaseViewState {
        object Loading : ViewState()
        class Loaded(val model: CashBackInfoUi) : ViewState()
        class Error(val type: ErrorScreenType) : ViewState()
    }
}
