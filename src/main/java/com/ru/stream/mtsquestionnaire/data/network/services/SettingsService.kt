/*
 * Contract for loading the SDK configuration: app metadata goes in, and a Config or a TnpsError
 * comes back through callbacks.
 */
package com.ru.stream.mtsquestionnaire.data.network.services

import com.ru.stream.mtsquestionnaire.data.models.AppData
import com.ru.stream.mtsquestionnaire.data.models.Config
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError

interface SettingsService {
    fun getConfig(appData: AppData, doOnSuccess: (Config) -> Unit, doOnError: (TnpsError) -> Unit)
}
