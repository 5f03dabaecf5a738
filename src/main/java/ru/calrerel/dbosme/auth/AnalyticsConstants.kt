/*
 * Holds analytics event names for the certificate-error popup: when it is shown, and the close and
 * continue clicks.
 */
package ru.calrerel.dbosme.auth

object AnalyticsConstants {
    const val SSL_ERROR_RECEIVED = "-_Авторизация_Ошибка сертификата_Поп-ап_показ"
    const val SSL_ERROR_CLOSE_APP = "-_Авторизация_Ошибка сертификата_Поп-ап Закрыть_клик"
    const val SSL_ERROR_CONTINUE = "-_Авторизация_Ошибка сертификата_Поп-ап Продолжить_клик"
}
