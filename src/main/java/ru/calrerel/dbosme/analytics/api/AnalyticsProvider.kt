package ru.calrerel.dbosme.analytics.api

/**
 * Where an analytics event is sent.
 */
enum class AnalyticsProvider {
    ANALYTICS_APP_METRICA
}
