/*
 * Adds the Client-id header to each outgoing request passing through this OkHttp interceptor.
 */
package ru.calrerel.dbosme.data.web.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class AuthorizationInterceptor : Interceptor {

    companion object {
        private const val CLIENT_HEADER = "Client-id"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The check keeps a caller-set value and avoids sending the header twice, since addHeader
        // appends.
        if (request.header(CLIENT_HEADER) == null) {
            builder.addHeader(CLIENT_HEADER, "msb_android")
        }
        return chain.proceed(builder.build())
    }
}
