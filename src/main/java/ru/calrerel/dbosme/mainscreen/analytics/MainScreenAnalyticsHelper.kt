package ru.calrerel.dbosme.mainscreen.analytics

import mainscreen.api.analytics.MainScreenAnalytics
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender

/**
 * Every event sent here is an APPLICATION category CLICK on a BUTTON in MAIN_SCREEN content, in
 * the INTERACTIONS group, with a null eventContext. Only eventLabel and productName tell the
 * events apart.
 */
class MainScreenAnalyticsHelper(
    private val analyticsSender: IAnalyticsSender
) : MainScreenAnalytics {

    override suspend fun onOpenAccountClick() {
        analyticsSender.sendEventMetrics(
            eventCategory = EventCategory.APPLICATION,
            eventAction = EventAction.CLICK,
            eventActionElement = EventActionElement.BUTTON,
            eventLabel = ADD_ACCOUNT,
            eventContent = EventContent.MAIN_SCREEN,
            eventContext = null,
            productName = PRODUCT_ACCOUNT_NAME,
            actionGroup = EventActionGroup.INTERACTIONS
        )
    }

    override suspend fun onOpenDepositClick() {
        analyticsSender.sendEventMetrics(
            eventCategory = EventCategory.APPLICATION,
            eventAction = EventAction.CLICK,
            eventActionElement = EventActionElement.BUTTON,
            eventLabel = ADD_DEPOSIT,
            eventContent = EventContent.MAIN_SCREEN,
            eventContext = null,
            productName = PRODUCT_DEPOSIT_NAME,
            actionGroup = EventActionGroup.INTERACTIONS
        )
    }

    override suspend fun onOpenAllProductsClick() {
        // Not tied to a single product, so productName is null and the "plus" label alone
        // identifies the event.
        analyticsSender.sendEventMetrics(
            eventCategory = EventCategory.APPLICATION,
            eventAction = EventAction.CLICK,
            eventActionElement = EventActionElement.BUTTON,
            eventLabel = PLUS_LABEL,
            eventContent = EventContent.MAIN_SCREEN,
            eventContext = null,
            productName = null,
            actionGroup = EventActionGroup.INTERACTIONS
        )
    }

    /**
     * These strings are sent verbatim as eventLabel and productName. Renaming one changes the
     * event that gets recorded.
     */
    companion object {
        private const val ADD_ACCOUNT = "otkryt_schet"
        private const val ADD_DEPOSIT = "otkryt_depozit"
        private const val PRODUCT_ACCOUNT_NAME = "schet"
        private const val PRODUCT_DEPOSIT_NAME = "depozit"
        private const val PLUS_LABEL = "plus"
    }
}
