/*
 * Loads the other tariffs for the fragment and reports screen events to analytics. Creating the
 * view model starts a load at once. Each load publishes a loading action, fetches the data on the
 * IO context, maps it to a UI model and publishes it. Any failure goes to provideError through the
 * exception handler.
 */
package ru.calrerel.dbosme.tariff.presentation.other

import ru.calrerel.dbosme.tariff.presentation.TariffBaseViewModel.TariffAction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.tariff.api.ITariffUiMapper
import ru.calrerel.dbosme.tariff.api.domain.ITariffOtherInteractor
import ru.calrerel.dbosme.tariff.presentation.TariffBaseViewModel

class TariffOtherViewModel(
    private val analyticsSender: IAnalyticsSender,
    private val interactor: ITariffOtherInteractor,
    private val mapper: ITariffUiMapper
) : TariffBaseViewModel() {

    init {
        loadOtherTariffs()
    }

    fun loadOtherTariffs(swipeRefresh: Boolean = false, repeatAfterError: Boolean = false) {
        // LoadTariffs is sent before the fetch so the state can show loading. The interactor gets
        // true when either a swipe refresh or an error retry asked for the load. The screen-shown
        // event is sent only after the mapping and the ShowTariffs action complete.
        viewModelScope.launch(handlerException(::provideError)) {
            sendAction(TariffAction.LoadTariffs(swipeRefresh))

            val tariff = withContext(coroutineContextProvider.IO) {
                interactor.getOtherTariff(swipeRefresh || repeatAfterError)
            }

            val tariffUi = mapper.mapToOtherUiModel(tariff)
            sendAction(TariffAction.ShowTariffs(tariffUi))
            analyticsSender.sendEvent(
                AnalyticsEvent("-_Тариф_Другие тарифы_-_показ")
            )
        }
    }

    override fun onDetailedClick() {
        analyticsSender.sendEvent(
            AnalyticsEvent("-_Тариф_Другие тарифы_Подробнее_клик")
        )
    }

    /**
     * Does nothing unless the current state holds an error, so calls made while content is shown
     * start no new load.
     */
    fun updateTariffAfterError() {
        if (state.screenError != ScreenError.NONE) {
            loadOtherTariffs(repeatAfterError = true)
        }
    }

}
