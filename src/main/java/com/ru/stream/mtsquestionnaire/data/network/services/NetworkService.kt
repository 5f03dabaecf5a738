/*
 * Wraps an OkHttp client that runs requests asynchronously and sends the outcome to one of two
 * callbacks. Any HTTP response, whatever its status code, goes to onResponse as received.
 * Transport failures are logged and mapped to a TnpsError. Each instance builds its own client
 * with a call timeout and, when both SSL parts exist, a custom socket factory.
 */
package com.ru.stream.mtsquestionnaire.data.network.services

import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.data.models.mapper.getErrorBy
import com.ru.stream.mtsquestionnaire.data.network.https.SslSupport
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * With the default timeout of 0, OkHttp sets no overall call timeout.
 */
class NetworkService(private val logger: TnpsLogger?, timeout: Long = 0L) {

    private val okHttpClient: OkHttpClient

    init {
        val builder = OkHttpClient.Builder()
            .callTimeout(timeout, TimeUnit.SECONDS)

        // The custom SSL setup is applied only when both parts are available
        val trustManager = SslSupport.trustManager
        val sslSocketFactory = SslSupport.sslSocketFactory
        if (trustManager != null && sslSocketFactory != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager)
        }

        okHttpClient = builder.build()
    }

    /**
     * Returns at once; the callbacks run later on an OkHttp worker thread, not on the caller's
     * thread.
     */
    fun execute(request: Request, onResponse: (Response) -> Unit, onFailure: (TnpsError) -> Unit) {
        logger?.logInfo("request url = ${request.url}")
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                logger?.logError(Exception("Failed request ${call.request().url}: ${e.message}"))
                // The exception message may be null, and it is the only input used to choose the
                // error.
                onFailure.invoke(getErrorBy(e.message))
            }

            override fun onResponse(call: Call, response: Response) {
                onResponse.invoke(response)
            }

        })
    }

}
