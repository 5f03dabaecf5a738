/*
 * Sends the request first. Only when that request carried progress_download_header set to exactly
 * TRUE does it swap the response body for an InterceptionResponse that wraps the body together
 * with the callback; otherwise the response is rebuilt unchanged. A matching response with no body
 * throws at the !! check.
 */
package ru.calrerel.dbosme.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import ru.calrerel.dbosme.data.InterceptionResponse

class ProgressInterceptor(private val callback: (Long, Long) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val builder = response.newBuilder()

        val progressHeader = response.request.header(PROGRESS_DOWNLOAD_HEADER)
        progressHeader?.let {
            if (it == "TRUE") {
                val body = response.body!!
                builder.body(InterceptionResponse(body, callback))
            }
        }

        return builder.build()
    }

    companion object {
        const val PROGRESS_DOWNLOAD_HEADER = "progress_download_header"
    }
}
