/*
 * Loads the restrictions of the account in restrictionFlow as soon as the view model is created,
 * maps each response with RestrictionMapper and publishes the outcome as ResultAction values.
 * onUpdateState turns each action into a new ViewState copied from the current one, so progress,
 * error kind and list change together.
 */
package ru.calrerel.dbosme.restrictions.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.restrictions.api.domain.IRestrictionInteractor
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.model.Restriction

class RestrictionViewModel(
    private val restrictionFlow: RestrictionFlow,
    private val analyticsSender: IAnalyticsSender,
    private val interactor: IRestrictionInteractor,
    private val mapper: RestrictionMapper,
) : BaseStateViewModel<RestrictionViewModel.ViewState, BaseStateViewModel.ResultAction<List<Restriction>?>>(
    RestrictionViewModel.ViewState()
) {

    init {
        // The first load starts at construction; getRestriction stays public so it can be called
        // again, for example to retry.
        getRestriction()
    }

    /**
     * Every branch sets screenError to true; only SsoError passes its message along, falling back
     * to an empty string when it has none.
     */
    private fun provideError(e: BaseStateViewModel.Error) {
        when (e) {
            is BaseStateViewModel.Error.NetworkError -> sendAction(ResultAction.Error.NetworkError(true))
            is BaseStateViewModel.Error.SsoError -> sendAction(ResultAction.Error.BaseError(true, e.message ?: ""))
            else -> sendAction(ResultAction.Error.BaseError(true))
        }
    }

    fun getRestriction() {
        sendAction(ResultAction.Loading)
        // provideError is handed to handlerException as the callback for failures inside the
        // coroutine.
        viewModelScope.launch(handlerException(this::provideError)) {
            // A null account number or currency reaches the interactor and the mapper as an empty
            // string.
            val restrictions = interactor
                .getRestriction(restrictionFlow.accountNumber.orEmpty())
                .map { mapper.mapToRestriction(restrictionFlow.currency.orEmpty(), it) }

            // Sent only after loading and mapping succeed, and before the Data action.
            analyticsSender.sendEvent(
                AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f_\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f_-_\u043f\u043e\u043a\u0430\u0437")
            )

            sendAction(ResultAction.Data(restrictions))
        }
    }

    /**
     * Loading and every error clear the list; Data leaves textError as it was, so a message from
     * an earlier BaseError stays in state.
     */
    override fun onUpdateState(viewAction: ResultAction<List<Restriction>?>) = when (viewAction) {
        is ResultAction.Loading -> state.copy(
            progress = true,
            screenError = ScreenError.NONE,
            restrictionsList = null,
        )
        is ResultAction.Data -> state.copy(
            progress = false,
            screenError = ScreenError.NONE,
            restrictionsList = viewAction.data,
        )
        is ResultAction.Error.BaseError -> state.copy(
            progress = false,
            textError = viewAction.message,
            screenError = if (viewAction.screenError) ScreenError.GENERAL else ScreenError.NONE,
            restrictionsList = null,
        )
        is ResultAction.Error.NetworkError -> state.copy(
            progress = false,
            screenError = if (viewAction.screenError) ScreenError.NETWORK else ScreenError.NONE,
            restrictionsList = null,
        )
    }

    data class ViewState(
        var progress: Boolean = false,
        var textError: String = "",
        var screenError: ScreenError = ScreenError.NONE,
        var restrictionsList: List<Restriction>? = null,
    ) : BaseViewState
}
