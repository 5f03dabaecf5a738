/*
 * Builds the configuration request, putting the app metadata into the JSON body under "metadata"
 * and targeting the configuration endpoint.
 */
package com.ru.stream.mtsquestionnaire.data.network.requests

import com.ru.stream.mtsquestionnaire.data.models.AppData
import okhttp3.HttpUrl

class ConfigRequest(appData: AppData) : SDKRequest() {
    init {
        addProperty("metadata", appData)
    }

    override val url: HttpUrl.Builder = RequestUrl.GET_CONFIG.buildUrl()
}
