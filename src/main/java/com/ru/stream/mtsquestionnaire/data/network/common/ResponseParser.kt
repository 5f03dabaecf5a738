package com.ru.stream.mtsquestionnaire.data.network.common

import com.google.gson.Gson
import okhttp3.Response

/**
 * Парсер тела ответа
 */
class ResponseParser {

    /**
     * Парсит тело [response] к сущности [clazz]
     */
    fun <V> parseResponse(response: Response, clazz: Class<V>): V? = runCatching {
        // This consumes the body, so it can be read only once. Any thrown failure becomes null.
        val responseJson = response.body?.string()
        Gson().fromJson(responseJson, clazz)
    }.getOrNull()
}
