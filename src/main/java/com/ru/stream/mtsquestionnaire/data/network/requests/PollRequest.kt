/*
 * Builds the poll request by putting app metadata, the event names and the free-form parameter map
 * into the JSON body under three keys, then targets the polls endpoint.
 */
package com.ru.stream.mtsquestionnaire.data.network.requests

import com.ru.stream.mtsquestionnaire.data.models.AppData
import okhttp3.HttpUrl

class PollRequest(appData: AppData, events: List<String>, params: Map<String, Any?>) :
    SDKRequest() {

    override val url: HttpUrl.Builder = RequestUrl.GET_POLL.buildUrl()


    init {
        addProperty("metadata", appData)
        addProperty("events", events)
        addProperty("params", params)
    }
}
