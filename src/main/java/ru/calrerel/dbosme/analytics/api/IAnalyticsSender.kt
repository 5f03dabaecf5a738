/*
 * Contract for sending analytics: sendEvent takes a prepared event, while sendEventMetrics builds
 * one from structured fields.
 */
package ru.calrerel.dbosme.analytics.api

interface IAnalyticsSender {
    fun sendEvent(event: AnalyticsEvent)
    /**
     * Every argument defaults to null, so callers pass only the fields they need by name; the
     * implementation leaves null fields out of the parameter map.
     */
    suspend fun sendEventMetrics(
        eventCategory: EventCategory? = null,
        eventAction: EventAction? = null,
        eventActionElement: EventActionElement? = null,
        eventLabel: String? = null,
        eventValue: String? = null,
        eventContent: EventContent? = null,
        eventContext: String? = null,
        productName: String? = null,
        prCat: String? = null,
        productId: String? = null,
        actionGroup: EventActionGroup? = null,
        timeDuration: Long? = null,
        currencyNames: String? = null,
        bannerId: String? = null,
        bannerName: String? = null,
    )
}
