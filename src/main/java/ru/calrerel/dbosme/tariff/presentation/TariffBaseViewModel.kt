/*
 * Defines the state and actions shared by tariff screens and turns each action into a new state by
 * copying the current one in onUpdateState. Subclasses send LoadTariffs before fetching,
 * ShowTariffs with the result, and route failures through provideError. provideError turns them
 * into one of the two error actions.
 */
package ru.calrerel.dbosme.tariff.presentation

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.adapter.Item

abstract class TariffBaseViewModel : BaseStateViewModel<TariffBaseViewModel.TariffState, TariffBaseViewModel.TariffAction>(TariffBaseViewModel.TariffState()) {
    data class TariffState(
        var loading: Boolean = true,
        val swipeRefreshing: Boolean = false,
        val swipeRefreshEnabled: Boolean = false,
        var list: List<Item>? = null,
        var screenError: ScreenError = ScreenError.NONE
    ) : BaseViewState


    sealed class TariffAction : BaseAction {
        class ShowTariffs(val list: List<Item>) : TariffAction()
        class LoadTariffs(val swipeRefresh: Boolean = false) : TariffAction()
        object ShowNetworkError : TariffAction()
        object ShowGeneralError : TariffAction()
    }

    /**
     * Only NetworkError maps to the network error screen; every other error value falls through to
     * the general error.
     */
    fun provideError(e: BaseStateViewModel.Error) {
        if (e == BaseStateViewModel.Error.NetworkError) sendAction(TariffAction.ShowNetworkError) else sendAction(TariffAction.ShowGeneralError)
    }

    override fun onUpdateState(viewAction: TariffAction): TariffState {

        return when (viewAction) {
            is TariffAction.LoadTariffs -> {
                // A swipe refresh keeps the current list on screen and shows only the pull
                // indicator, while a plain load clears the list and shows full loading. For
                // example, LoadTariffs(true) gives loading false, swipeRefreshing true and the old
                // list.
                state.copy(
                    loading = !viewAction.swipeRefresh,
                    swipeRefreshing = viewAction.swipeRefresh,
                    swipeRefreshEnabled = viewAction.swipeRefresh,
                    list = if (!viewAction.swipeRefresh) null else state.list,
                    screenError = ScreenError.NONE
                )
            }

            is TariffAction.ShowTariffs -> {
                state.copy(
                    loading = false,
                    swipeRefreshing = false,
                    swipeRefreshEnabled = true,
                    list = viewAction.list,
                    screenError = ScreenError.NONE
                )
            }

            is TariffAction.ShowGeneralError -> {
                // A general error turns swipe refresh off, so the screen cannot be pulled to
                // retry.
                state.copy(
                    loading = false,
                    swipeRefreshing = false,
                    swipeRefreshEnabled = false,
                    list = null,
                    screenError = ScreenError.GENERAL
                )
            }

            is TariffAction.ShowNetworkError -> {
                // A network error, unlike a general error, leaves swipe refresh on so the user can
                // pull to retry.
                state.copy(
                    loading = false,
                    swipeRefreshing = false,
                    swipeRefreshEnabled = true,
                    list = null,
                    screenError = ScreenError.NETWORK
                )
            }
        }
    }

    /**
     * Each subclass supplies its own handling for a details click.
     */
    abstract fun onDetailedClick()
}
