/*
 * Handles a tap on the organization-change item on the More screen. It sends an analytics event
 * and then opens the organization picker with the organizations held in the given view state.
 */
package ru.calrerel.dbosme.more.presentation

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

internal class MoreScreenOrganizationChangeAction(
    private val fragment: MoreFragment,
    private val state: MoreViewModel.MoreViewState
) : () -> Unit {
    override fun invoke() {
        // The event is sent on every tap, even when no organizations are available.
        fragment.analyticsSender.sendEvent(AnalyticsEvent("-_\u0421\u043c\u0435\u043d\u0430 \u043e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u0438_\u0415\u0449\u0435_\u041e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"))
        // A null list skips the dialog, while an empty list still opens it.
        state.availableOrganizations?.let { organizationsList ->
            fragment.showOrganizationChangeDialog(organizationsList)
        }
    }
}
