package ru.calrerel.dbosme.feedback.analytics

/**
 * Event names are used as exact strings, so editing the text produces a different event.
 */
object AnalyticsConstants {

    // Показ экрана "Обратная связь"
    const val MAIL_BANK_SHOW = "-_Обратная связь_Написать разработчикам_-_показ"

    // Отправка письма из экрана "Обратная связь"
    const val MAIL_BANK_SEND_CLICK = "-_Обратная связь_Написать разработчикам_Отправить_клик"

}
