/*
 * Holds a fixed view state carrying the full app version string, read once at construction, and
 * sends an analytics event when created; actions never change the state.
 */
package ru.calrerel.dbosme.more.presentation

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.utils.VersionProvider

class AboutViewModel(
    analyticsSender: IAnalyticsSender,
    versionProvider: VersionProvider
) : BaseStateViewModel<AboutViewModel.ViewState, AboutViewModel.Action>(
    ViewState(versionProvider.getAppVersion(isOnlyVersion = false))
) {

    init {
        analyticsSender.sendEvent(AnalyticsEvent("-_Оценить приложение_О приложении_-_показ"))
    }

    /**
     * Action has no subclasses, so this only returns the current state unchanged.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return state
    }

    sealed class Action : BaseAction

    data class ViewState(val version: String) : BaseViewState
}
