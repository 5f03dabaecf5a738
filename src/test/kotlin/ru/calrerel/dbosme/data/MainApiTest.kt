/*
 * Checks what MainAPI requests carry after signIn: the orgId query, the bearer token, the client
 * id, the stored cookies and a non-empty Request-Id header. It also checks that only the client
 * bound under NETWORK_ENABLE_CACHE creates the http-cache directory.
 */
package ru.calrerel.dbosme.data

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.qualifier.named
import ru.calrerel.dbosme.core.storage.CookieStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.network.NETWORK_ENABLE_CACHE

class MainApiTest : NetworkTest() {

    @Test
    fun `calls carry request id, token, client id and cookies`() = runBlocking {
        signIn()
        get<CookieStorage>().setCookies("JSESSIONID=s1")

        get<MainAPI>().check(orgId = "42")

        // single also asserts that no other call was made.
        val call = server.calls.single()
        assertEquals("42", call.query["orgId"])
        assertEquals("Bearer access-1", call.header("Authorization"))
        assertEquals("msb_android", call.header("Client-id"))
        assertEquals("JSESSIONID=s1", call.header("Cookie"))
        assertTrue(call.header("Request-Id")!!.isNotEmpty())
    }

    @Test
    fun `only the named client keeps an http cache`() = runBlocking {
        signIn()
        val cache = File(context.cacheDir, "http-cache")

        get<MainAPI>().check(orgId = "1")
        // The default client leaves no cache directory. The named client creates one on its first
        // call.
        assertFalse(cache.exists())

        get<MainAPI>(named(NETWORK_ENABLE_CACHE)).check(orgId = "1")
        assertTrue(cache.exists())
    }
}
