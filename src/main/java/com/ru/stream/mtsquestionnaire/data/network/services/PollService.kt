/*
 * Contract for fetching a poll to show. The caller passes app metadata, event names, extra
 * parameters and a timeout in seconds, and gets back either a PollToShow or a TnpsError through
 * callbacks.
 */
package com.ru.stream.mtsquestionnaire.data.network.services

import com.ru.stream.mtsquestionnaire.data.models.AppData
import com.ru.stream.mtsquestionnaire.data.models.PollToShow
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError

interface PollService {
    fun getPoll(
        appData: AppData,
        events: List<String>,
        params: Map<String, Any?>,
        timeoutSec: Long,
        doOnSuccess: (PollToShow) -> Unit,
        doOnError: (TnpsError) -> Unit
    )
}
