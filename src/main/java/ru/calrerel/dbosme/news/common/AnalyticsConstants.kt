/*
 * Holds one analytics event name as a compile-time string constant.
 */
package ru.calrerel.dbosme.news.common

object AnalyticsConstants {
    const val SHOW_DETAILS_CLICK = "Новости_-_Разводящая_Подробнее в новости_клик"
}
