/*
 * Handles a tap on the tariff item by sending an analytics event and navigating to the tariff
 * screen with the model's list.
 */
package ru.calrerel.dbosme.more.presentation

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent

internal class TariffClickAction(
    private val tariffModel: TariffModel?,
    private val fragment: MoreFragment
) : () -> Unit {
    override fun invoke() {
        // A null model does nothing, not even the analytics event. A null list navigates with an
        // empty list.
        tariffModel?.run {
            fragment.analyticsSender.sendEvent(AnalyticsEvent("-_\u0422\u0430\u0440\u0438\u0444_\u0415\u0449\u0435_\u0422\u0430\u0440\u0438\u0444_\u043a\u043b\u0438\u043a"))
            fragment.navigator.navigateToTariff(tariffModel.list.orEmpty())
        }
    }
}
