/*
 * Loads the configuration through ConfigRequest and NetworkService, then ResponseParser turns the
 * body into a ConfigResponse. A missing config is reported as a ParserError, and network errors
 * pass straight to doOnError.
 */
package com.ru.stream.mtsquestionnaire.data.network.services

import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data.models.AppData
import com.ru.stream.mtsquestionnaire.data.models.Config
import com.ru.stream.mtsquestionnaire.data.network.common.ResponseParser
import com.ru.stream.mtsquestionnaire.data.network.requests.ConfigRequest
import com.ru.stream.mtsquestionnaire.data.network.responses.ConfigResponse
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError

internal class SettingsServiceImpl(val logger: TnpsLogger?) : SettingsService {

    override fun getConfig(
        appData: AppData,
        doOnSuccess: (Config) -> Unit,
        doOnError: (TnpsError) -> Unit
    ) {
        val request = ConfigRequest(appData)
        // No timeout is passed here, so the default of 0 leaves this call without an OkHttp call
        // timeout.
        val networkService = NetworkService(logger)
        networkService.execute(request.makePostRequest(), {
            val configResponse =
                ResponseParser().parseResponse(it, ConfigResponse::class.java)
            // doOnSuccess returns Unit, so ParserError is raised only when the parsed response or
            // its config is null.
            configResponse?.config?.let(doOnSuccess) ?: doOnError.invoke(TnpsError.ParserError())
        }, doOnError)
    }

}
