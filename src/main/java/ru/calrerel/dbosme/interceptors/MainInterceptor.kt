/*
 * Fills in default headers on every outgoing request and then passes it down the OkHttp chain.
 * Each header is added only when the caller has not set it already, so an explicit header always
 * wins, and the token and the cookies are also skipped while their stored value is empty.
 */
package ru.calrerel.dbosme.interceptors

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import ru.calrerel.dbosme.core.storage.CookieStorage
import ru.calrerel.dbosme.core.storage.TokenStorage

class MainInterceptor(
    private val storage: TokenStorage,
    private val cookieStorage: CookieStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val builder = original.newBuilder()
        if (original.header(REQUEST_HEADER) == null) {
            builder.addHeader(REQUEST_HEADER, UUID.randomUUID().toString())
        }
        if (original.header(AUTH_HEADER) == null && storage.token.isNotEmpty()) {
            builder.addHeader(AUTH_HEADER, storage.token)
        }
        if (original.header(CLIENT_ID) == null) {
            builder.addHeader(CLIENT_ID, "msb_android")
        }
        if (original.header(COOKIE_REQUEST_HEADER) == null && cookieStorage.getCookies().isNotEmpty()) {
            builder.addHeader(COOKIE_REQUEST_HEADER, cookieStorage.getCookies())
        }

        val request = builder.build()
        // If sending throws IllegalArgumentException, the same built request is sent once more
        // after a one-second pause; an exception from that second attempt reaches the caller.
        return try {
            chain.proceed(request)
        } catch (e: IllegalArgumentException) {
            Thread.sleep(CHAIN_SLEEP)
            chain.proceed(request)
        }
    }

    companion object {
        const val AUTH_HEADER = "Authorization"
        const val REQUEST_HEADER = "Request-Id"
        private const val CLIENT_ID = "Client-id"
        private const val COOKIE_REQUEST_HEADER = "Cookie"

        private const val CHAIN_SLEEP = 1000L
    }
}
