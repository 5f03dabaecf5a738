package com.ru.stream.mtsquestionnaire.data.network.https

/**
 * Результат проверки сертификата
 */
sealed class CheckResult {

    /**
     * Валидный сертификат
     */
    object Valid : CheckResult()

    /**
     * Невалидный сертификат
     * @property reason - причина ошибки
     */
    class Invalid(val reason: Throwable) : CheckResult()
}
