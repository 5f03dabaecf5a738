/*
 * Copies the JSESSIONID part of each Set-Cookie response header into CookieStorage and returns the
 * response unchanged.
 */
package ru.calrerel.dbosme.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import ru.calrerel.dbosme.core.storage.CookieStorage

class ReceivedCookiesInterceptor(private val cookieStorage: CookieStorage) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        if (originalResponse.headers(COOKIE_RESPONSE_HEADER).isNotEmpty() ) {
            val jsSessionCookies = originalResponse.headers(COOKIE_RESPONSE_HEADER).filter { it.contains("JSESSIONID") }
            // Each header is split on ';' and its first segment containing JSESSIONID is stored,
            // e.g. "JSESSIONID=abc; Path=/" stores "JSESSIONID=abc"; several such headers mean
            // several setCookies calls in header order.
            jsSessionCookies.forEach { cookie ->
                val filteredCookie = cookie.split(COOKIE_SEPARATOR).filter { it.contains("JSESSIONID")}.firstOrNull()
                filteredCookie?.let { cookieStorage.setCookies(it) }
            }
        }
        return originalResponse
    }

    companion object {
        private const val COOKIE_RESPONSE_HEADER = "Set-Cookie"
        private const val COOKIE_SEPARATOR = ";"
    }

}
