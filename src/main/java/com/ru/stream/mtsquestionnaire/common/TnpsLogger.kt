package com.ru.stream.mtsquestionnaire.common

/**
 * Host-supplied log sink of the SDK.
 */
interface TnpsLogger {
    fun logInfo(message: String)
    fun logError(error: Exception)
}
