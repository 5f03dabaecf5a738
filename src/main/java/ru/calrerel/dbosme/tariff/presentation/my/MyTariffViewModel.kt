/*
 * Loads the user's tariff and publishes it as TariffAction values through the base view model,
 * sending an analytics event when the list is shown and when details are clicked. A
 * caller-supplied list is shown at once. Otherwise a loading action is sent, the interactor result
 * is mapped to UI items, and those items are shown.
 */
package ru.calrerel.dbosme.tariff.presentation.my

import ru.calrerel.dbosme.tariff.presentation.TariffBaseViewModel.TariffAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.adapter.Item
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor
import ru.calrerel.dbosme.tariff.presentation.TariffBaseViewModel

class MyTariffViewModel(
    private val analyticsSender: IAnalyticsSender,
    private val interactor: ITariffMyInteractor,
    private val mapper: ITariffUiMapper
) : TariffBaseViewModel() {

    fun loadMyTariff(swipeRefresh: Boolean = false, loadedList: List<Item>? = null) {
        // Exceptions thrown in the coroutine go through handlerException to provideError, so they
        // become screen errors instead of crashing.
        viewModelScope.launch(handlerException(::provideError)) {
            // A preloaded list skips both the loading action and the interactor call.
            if (loadedList != null) {
                sendAction(TariffAction.ShowTariffs(loadedList))
                analyticsSender.sendEvent(AnalyticsEvent("-_Тариф_Мой тариф_-_показ"))
                return@launch
            }

            sendAction(TariffAction.LoadTariffs(swipeRefresh))
            // A null result ends the coroutine after LoadTariffs, so no ShowTariffs action and no
            // show event are sent.
            val myTariff = interactor.getTariff(true) ?: return@launch
            val tariff = mapper.mapToMyUiModel(myTariff)
            sendAction(TariffAction.ShowTariffs(tariff))
            analyticsSender.sendEvent(AnalyticsEvent("-_Тариф_Мой тариф_-_показ"))
        }
    }

    override fun onDetailedClick() {
        analyticsSender.sendEvent(AnalyticsEvent("-_Тариф_Мой тариф_Подробнее_клик"))
    }

    fun updateTariffAfterError() {
        // This is a no-op unless the state carries an error. The retry uses the default arguments:
        // no swipe refresh and no preloaded list.
        if (state.screenError != ScreenError.NONE) {
            loadMyTariff()
        }
    }
}
