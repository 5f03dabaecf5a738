/*
 * Drives the main-screen news block: a new update id starts a load through SimpleNewsInteractor.
 * The result becomes a NewsAction, and onUpdateState maps it to a NewsViewState. Each state change
 * is also posted as OnStateChanged on the same SingleLiveEvent that carries navigation to clicked
 * news links.
 */
package ru.calrerel.dbosme.news.mainscreen.presentation

import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.news.api.presentation.NewsBlockState
import ru.calrerel.dbosme.news.mainscreen.domain.SimpleNewsInteractor

internal class MainScreenNewsViewModel(
    private val interactor: SimpleNewsInteractor,
    private val analyticsSender: IAnalyticsSender
) :
    BaseStateViewModel<NewsViewState, NewsAction>(NewsViewState.Idle) {

    /**
     * Starts at 0 and is reset to 0 when the id goes missing, so an incoming id of 0 is treated as
     * already seen and loads nothing.
     */
    private var lastUpdateId = AtomicLong(0)
    private val event: SingleLiveEvent<NewsEvent> = SingleLiveEvent()
    fun getEvent() = event

    fun onShowDetailsClicked(url: String) {
        analyticsSender.sendEvent(event = AnalyticsEvent(eventName = "\u041d\u043e\u0432\u043e\u0441\u0442\u0438_-_\u0420\u0430\u0437\u0432\u043e\u0434\u044f\u0449\u0430\u044f_\u041f\u043e\u0434\u0440\u043e\u0434\u043d\u0435\u0435 \u0432 \u043d\u043e\u0432\u043e\u0441\u0442\u0438_\u043a\u043b\u0438\u043a"))
        // The suffix check is case-sensitive, so a.pdf opens as PDF news while a.PDF goes to
        // NavigateToUrl.
        event.value = if (url.endsWith(PDF_SUFFIX)) {
            NewsEvent.NavigateToPdfNews(url)
        } else {
            NewsEvent.NavigateToUrl(url)
        }
    }

    // Reloads news only when a new update id arrives; a missing id hides the block.
    fun onUpdateIdChanged(updateId: Long?) {
        // getAndSet stores the new id and returns the old one in one step: with 5 stored, 7 loads
        // news, and a repeated 7 does nothing.
        if (updateId != null && updateId != lastUpdateId.getAndSet(updateId)) {
            loadNews()
        } else if (updateId == null) {
            lastUpdateId.set(0)
            sendAction(NewsAction.Hide)
        }
    }

    private fun loadNews() {
        viewModelScope.apply {
            // Cancels every coroutine running in viewModelScope, so a load for an older id cannot
            // send its actions after this one starts.
            this.coroutineContext.cancelChildren()
            launch(handlerException(provideError = ::onLoadNewsError)) {
                sendAction(NewsAction.ShowLoader)
                val newsList = interactor.getNewsList()
                if (newsList.isNotEmpty()) {
                    // Shows only the first MAX_NEWS_COUNT items, so five items yield the first
                    // three.
                    sendAction(NewsAction.ShowContent(list = newsList.take(MAX_NEWS_COUNT)))
                } else {
                    sendAction(NewsAction.Hide)
                }
            }
        }
    }

    private fun onLoadNewsError(error: BaseStateViewModel.Error) {
        sendAction(NewsAction.ShowError(error = error))
    }

    /**
     * The cast below holds because every NewsViewState subtype also implements a NewsBlockState
     * interface.
     */
    override fun onUpdateState(viewAction: NewsAction): NewsViewState {
        return when (viewAction) {
            NewsAction.Hide -> NewsViewState.Idle
            NewsAction.ShowLoader -> NewsViewState.Loading
            is NewsAction.ShowContent -> NewsViewState.Loaded(list = viewAction.list)
            is NewsAction.ShowError -> NewsViewState.LoadError(error = viewAction.error)
        }.also { event.value = NewsEvent.OnStateChanged(it as NewsBlockState) }
    }

    companion object {
        private const val MAX_NEWS_COUNT = 3
        private const val PDF_SUFFIX = ".pdf"
    }
}
