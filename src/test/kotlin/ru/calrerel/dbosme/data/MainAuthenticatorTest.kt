/*
 * Checks what happens after the NetworkTest server expires the sessions. A readable refresh token
 * is exchanged for access-2, which is stored and used to repeat the call. An unreadable token or a
 * refused grant ends in an HttpException, one chat clearing, and the start of
 * AuthenticationActivity.
 */
package ru.calrerel.dbosme.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity

class MainAuthenticatorTest : NetworkTest() {

    @Test
    fun `an expired session refreshes the token and repeats the call`() = runBlocking {
        signIn()
        // The access token issued at sign-in is now refused, so the call must go through a
        // refresh.
        server.expireSessions()

        get<MainAPI>().check(orgId = "1")

        assertEquals("Bearer access-2", TokenStorage(context).token)
        assertEquals("Bearer access-2", server.calls.last().header("Authorization"))
        // The refresh is a form post to /api/token with grant_type refresh_token.
        assertEquals("refresh_token", server.calls.first { it.path == "/api/token" }.form["grant_type"])
    }

    @Test
    fun `a refresh token that can't be read sends the user to login`() {
        // Signs in with a refresh token that the app cannot read.
        signIn(refreshToken = ByteArray(24))
        server.expireSessions()

        val error = assertThrows(HttpException::class.java) { runBlocking { get<MainAPI>().check(orgId = "1") } }

        assertEquals(401, error.code())
        // The chat is cleared exactly once on the way to the login screen.
        assertEquals(1, chatCleared)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a refused refresh token sends the user to login`() {
        signIn()
        server.expireSessions()
        // The token endpoint answers 400 with invalid_grant.
        server.on("POST", "/api/token", secured = false) { server.json(mapOf("error" to "invalid_grant"), 400) }

        assertThrows(HttpException::class.java) { runBlocking { get<MainAPI>().check(orgId = "1") } }

        assertEquals(1, chatCleared)
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
