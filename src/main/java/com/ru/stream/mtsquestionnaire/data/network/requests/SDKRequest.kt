/*
 * Base class for JSON POST requests. Subclasses fill a shared JsonObject body through addProperty
 * and supply a URL builder, and makePostRequest turns both into an OkHttp request with a client
 * header. The base init runs before the subclass init blocks, so the body already exists when they
 * add properties.
 */
package com.ru.stream.mtsquestionnaire.data.network.requests

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody

val JSON = "application/json; charset=utf-8".toMediaType()

abstract class SDKRequest {
    private val body: JsonObject

    abstract val url: HttpUrl.Builder

    init {
        body = JsonObject()
    }

    // A new Gson instance serializes each value. Adding the same name twice replaces the earlier
    // value.
    fun addProperty(name: String, o: Any?) {
        body.add(name, Gson().toJsonTree(o))
    }

    fun makePostRequest(): Request {
        return Request.Builder()
            .addHeader("X-CLIENT-dddc7560", "YOUR_CLIENT_TOKEN")
            .post(RequestBody.create(JSON, body.toString()))
            .url(url.build())
            .build()
    }
}
