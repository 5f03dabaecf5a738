/*
 * Holds fixed event-name strings for analytics, one for each PIN-code or short-code screen being
 * shown.
 */
package ru.calrerel.dbosme.pincode.analytics

object AnalyticsConstants {

    const val CURRENT_PIN_CODE_SHOW = "-_Настройки_Текущий ПИН-код_-_показ"
    const val INPUT_NEW_PIN_CODE_RETRY_SHOW = "-_Настройки_Повторите новый ПИН-код_-_показ"
    const val INPUT_NEW_PIN_CODE_SHOW = "-_Настройки_Введите новый ПИН-код_-_показ"
    const val SHORT_CODE_SHOW = "-_Авторизация_Короткий код_-_показ "
}
