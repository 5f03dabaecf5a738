/*
 * Groups analytics event names as compile-time string constants in nested objects, one object per
 * screen area. Every value has five underscore-separated segments, with "-" filling unused
 * positions and the last segment naming the action, click or show.
 */
package ru.calrerel.dbosme.more.analytics

object AnalyticsConstants {
    object More {
        /**
         * Because these are const, each value is inlined into the code that reads it, so an edit
         * here takes effect only in callers that are recompiled.
         */
        const val BANK_NEWS_SHOW = "-_-_Еще_Новости банка_клик"
        const val ABOUT_SHOW = "-_Оценить приложение_О приложении_-_показ"
        const val BANK_ON_MAP_SHOW = "-_-_Еще_Банк на карте_клик"
        const val CALL_TO_OFFICE_MORE_CLICK = "-_-_Еще_Телефон_клик"
        const val BANK_INFO_CLICK = "-_-_О приложении_Информация о банке_клик"
        const val TARIFF_CLICK = "-_Тариф_Еще_Тариф_клик"
        const val ABOUT_CLICK = "-_-_Еще_О приложении_клик"
        const val MAIL_BANK_CLICK = "-_Обратная связь_Еще_Написать разработчикам_клик"
        const val MORE_SCREEN_SHOW = "-_-_Еще_-_показ"
        const val MORE_ABOUT_TITLE_CLICK = "-_-_Еще_О Банке_клик"
        const val MORE_COMMUNICATION_TITLE_CLICK = "-_-_Еще_Связь_клик"
        const val SETTINGS_CLICK = "-_Настройки_Еще_Настройки_клик"
        const val CHANGE_ORGANIZATION_VIEW_CLICK = "-_Смена организации_Еще_Организация_клик"
        const val SELECT_NEW_ORGANIZATION = "-_Смена организации_Организация_Организация_клик"
    }
    object DSF {
        const val MORE_SEND_DOCUMENT_CLICK = "-_ДСФ_Еще_Отправить документы_клик"
    }
}
