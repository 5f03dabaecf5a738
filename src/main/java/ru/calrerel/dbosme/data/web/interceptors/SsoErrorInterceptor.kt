/*
 * Reads the error field of each response's JSON body and acts on its value. For invalid_scope and
 * for any unlisted value it throws SsoException with a localized message. For the four
 * session-ending values it revokes through logoutInteractor, opens AuthenticationActivity and
 * still returns the response. A null or empty error, or a body that does not parse, passes the
 * response through with its consumed body rebuilt.
 */
package ru.calrerel.dbosme.data.web.interceptors

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.core.exceptions.SsoException
import ru.calrerel.dbosme.data.web.authorization.response.ErrorSsoResponse
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

class SsoErrorInterceptor(
    val context: Context,
    private val logoutInteractor: ILogoutInteractor
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val contentType = response.body?.contentType()
        val body = response.body?.string()
        val model = try {
            Gson().fromJson(body, ErrorSsoResponse::class.java)
        } catch (e: Exception) {
            null
        }

        if (!model?.error.isNullOrEmpty()) {
            when (model?.error) {
                "invalid_scope" -> {
                    throw SsoException(context.getString(R.string.sso_error_access_denied))
                }

                "redirect_to_authorize",
                "expired_refresh_token",
                "access_denied",
                "code_was_used" -> {
                    // runBlocking blocks the interceptor's thread until revoke() completes, so the
                    // login screen starts only after revocation. Nothing is thrown in this branch,
                    // so control falls through to the return.
                    runBlocking {
                        logoutInteractor.revoke()
                    }
                    AuthenticationActivity.start(context)
                }

                else -> throw SsoException(context.getString(R.string.sso_error_default))
            }
        }

        response = response.newBuilder()
            .body((body ?: "").toResponseBody(contentType))
            .build()

        return response
    }
}
