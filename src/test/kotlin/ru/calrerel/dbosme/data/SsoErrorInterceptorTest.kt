/*
 * Checks how SSO error bodies sent with HTTP 400 are handled. An expired refresh token, from
 * either the check route or the token route, still throws HttpException. It also brings the
 * chatCleared counter to 1 and starts AuthenticationActivity. The first test also checks that the
 * stored token is empty. Other SSO error codes become an SsoException with a mapped string and no
 * logout. ssoAnswers reroutes the check path to an ErrorSsoResponse with status 400 and can be
 * called again to replace the error.
 */
package ru.calrerel.dbosme.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.di.network.exchangeTokenModule
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.core.exceptions.SsoException
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.data.web.authorization.response.ErrorSsoResponse
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

class SsoErrorInterceptorTest : NetworkTest() {

    private fun ssoAnswers(error: String) =
        server.on("GET", "/entity-service/check/1.0/{id}/") { server.json(ErrorSsoResponse(error), 400) }

    @Test
    fun `an expired sso session is revoked and login opens`() {
        signIn()
        ssoAnswers("expired_refresh_token")

        assertThrows(HttpException::class.java) { runBlocking { get<MainAPI>().check(orgId = "1") } }

        assertEquals(1, chatCleared)
        assertEquals("", TokenStorage(context).token)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun `an expired refresh token at the sso logs out and login opens`() {
        // The host property is set before exchangeTokenModule is loaded, so the AuthorizationApi
        // taken from that module reaches the token route set below.
        System.setProperty("sso.bank.example", server.url)
        loadKoinModules(exchangeTokenModule)
        server.on("POST", "/api/token", secured = false) { server.json(ErrorSsoResponse("expired_refresh_token"), 400) }

        assertThrows(HttpException::class.java) { runBlocking { get<AuthorizationApi>().getTokenAsync(mapOf("grant_type" to "refresh_token")).await() } }

        assertEquals(1, chatCleared)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a denied scope or another sso error is an sso error without logout`() {
        signIn()
        // The loop covers two cases: invalid_scope maps to the access-denied string, and
        // server_error maps to the default string. Each pass reroutes the same path before calling
        // it.
        for ((error, text) in listOf("invalid_scope" to R.string.sso_error_access_denied, "server_error" to R.string.sso_error_default)) {
            ssoAnswers(error)
            val e = assertThrows(SsoException::class.java) { runBlocking { get<MainAPI>().check(orgId = "1") } }
            assertEquals(context.getString(text), e.message)
        }
        // After both errors there was no logout: the counter stays at 0 and no activity was
        // started.
        assertEquals(0, chatCleared)
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
