/*
 * Lists the two client endpoints and turns each into an HTTPS URL builder carrying a fresh random
 * request_id and a fixed sdk_info query parameter.
 */
package com.ru.stream.mtsquestionnaire.data.network.requests

import java.util.UUID
import okhttp3.HttpUrl

enum class RequestUrl(val url: String) {
    GET_CONFIG("api/client/v1/configuration"), GET_POLL("api/client/v1/polls");

    /**
     * Each request object calls this once while it is built, so each new request gets its own
     * UUID; reusing that builder keeps the same id.
     */
    fun buildUrl(): HttpUrl.Builder {
        val sdkVersion = "android-1.0.11"
        return HttpUrl.Builder()
            .scheme("https")
            .host("polls.example")
            .port(443)
            .addPathSegments(url)
            .addQueryParameter("request_id", UUID.randomUUID().toString())
            .addQueryParameter("sdk_info", sdkVersion)
    }
}
