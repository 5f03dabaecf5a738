package com.ru.stream.mtsquestionnaire.data.models

/**
 * A cached poll; expired is the time, in epoch milliseconds, after which it is not shown.
 */
data class Poll(val url: String, val expired: Long)
