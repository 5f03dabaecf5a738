/*
 * Fetches a poll by sending a PollRequest through a NetworkService built for this call with the
 * given timeout, then parses the body into a PollResponse. A parse result without a poll becomes a
 * ParserError, and network errors go to doOnError unchanged.
 */
package com.ru.stream.mtsquestionnaire.data.network.services

import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data.models.AppData
import com.ru.stream.mtsquestionnaire.data.models.PollToShow
import com.ru.stream.mtsquestionnaire.data.network.common.ResponseParser
import com.ru.stream.mtsquestionnaire.data.network.requests.PollRequest
import com.ru.stream.mtsquestionnaire.data.network.responses.PollResponse
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError

internal class PollServiceImpl(val logger: TnpsLogger?) : PollService {

    override fun getPoll(
        appData: AppData,
        events: List<String>,
        params: Map<String, Any?>,
        timeoutSec: Long,
        doOnSuccess: (PollToShow) -> Unit,
        doOnError: (TnpsError) -> Unit
    ) {
        val request = PollRequest(appData, events, params)
        // A new client for each call lets every call use its own timeoutSec.
        val networkService = NetworkService(logger, timeout = timeoutSec)
        networkService.execute(request.makePostRequest(), {
            val pollResponse = ResponseParser().parseResponse(it, PollResponse::class.java)
            // let returns Unit, which is non-null, so the elvis branch runs only when the parse
            // result or its poll is null.
            pollResponse?.poll?.let(doOnSuccess) ?: doOnError.invoke(TnpsError.ParserError())
        }, doOnError)
    }

}
