/*
 * Holds string keys for analytics events on the chat screen, grouped under the nested Chat object.
 */
package ru.calrerel.dbosme.chat.analytics

object AnalyticsConstants {
    object Chat {
        const val CHAT_SHOW = "-_Чат_Чат_-_Показ"
        const val NO_INTERNET_SHOW = "-_Чат_Нет интернета_-_Показ"
        const val INN_ERROR_SHOW = "-_Чат_Ошибка получения ИНН_-_Показ"
        const val INIT_ERROR_SHOW = "-_Чат_Ошибка инициализации_-_Показ"
    }
}
