package com.ru.stream.mtsquestionnaire.domain.manager.config

internal interface ConfigManager {
    /**
     * Fetches the config unless it is received or on its way.
     */
    fun requestConfig()
}

internal enum class State { NOTRECEIVED, INPROGRESS, RECEIVED }
