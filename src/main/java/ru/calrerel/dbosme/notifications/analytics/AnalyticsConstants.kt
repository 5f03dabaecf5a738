/*
 * Holds internal analytics event strings for enabling and disabling push notifications.
 */
package ru.calrerel.dbosme.notifications.analytics

/**
 * Общие константы для аналитики
 */
object AnalyticsConstants {
    internal const val PUSHES_ENABLED = "-_Push_Настройки_Push_включил"
    internal const val PUSHES_DISABLED = "-_Push_Настройки_Push_выключил"
}
