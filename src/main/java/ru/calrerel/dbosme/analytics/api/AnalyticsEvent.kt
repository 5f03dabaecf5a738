/*
 * Holds an event name, its parameters and the providers it goes to.
 */
package ru.calrerel.dbosme.analytics.api

class AnalyticsEvent(
    val eventName: String,
    val params: Map<String, Any?> = emptyMap(),
    vararg val providers: AnalyticsProvider = arrayOf(AnalyticsProvider.ANALYTICS_APP_METRICA)
)
