package ru.calrerel.dbosme.restrictions.analytics

/**
 * Объект с названиями для аналитики.
 */
internal object AnalyticsConstants {

    /**
     * Event name for showing the restrictions screen; the exact text is the event key.
     */
    internal const val RESTRICTIONS_SHOW = "Счет_Ограничения_Ограничения_-_показ"
}
