/*
 * Throws BusinessDataException when the JSON body has an errorCode that is set and non-zero. If
 * that code is null or zero, or the body does not parse, the response goes through with its body
 * rebuilt.
 */
package ru.calrerel.dbosme.data.web.interceptors

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.model.BusinessModel

class ProxyBusinessErrorInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val contentType = response.body?.contentType()
        val body = response.body?.string()
        val model = try {
            Gson().fromJson(body, BusinessModel::class.java)
        } catch (e: Exception) {
            null
        }

        if (model != null && model.errorCode != null) {
            if (model.errorCode != 0) {
                throw BusinessDataException(
                    model.errorCode!!,
                    model.errorMessage,
                    response.code
                )
            }
        }

        // Calling string() consumed the original body, so a new body is made from the saved text
        // and content type; a null body becomes an empty one.
        response = response.newBuilder()
            .body((body ?: "").toResponseBody(contentType))
            .build()

        return response
    }
}
