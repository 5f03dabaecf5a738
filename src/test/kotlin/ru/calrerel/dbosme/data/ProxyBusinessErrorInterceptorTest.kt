/*
 * Checks that an answer from MainAPI.check carrying a BusinessModel with a nonzero code reaches
 * the caller as a BusinessDataException, while code 0 lets the body through unchanged. Each test
 * signs in first and then routes the check path on the test server to the body it needs.
 */
package ru.calrerel.dbosme.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.component.get
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.data.web.main.MainAPI

class ProxyBusinessErrorInterceptorTest : NetworkTest() {

    @Test
    fun `an answer with an error code becomes a business error`() {
        signIn()
        server.on("GET", "/entity-service/check/1.0/{id}/") { server.json(BusinessModel(701, "Сервис недоступен")) }

        val error = assertThrows(BusinessDataException::class.java) { runBlocking { get<MainAPI>().check(orgId = "1") } }

        assertEquals(701, error.code)
        assertEquals("Сервис недоступен", error.message)
        // The error sits in a successful HTTP answer, so the exception still reports status 200.
        assertEquals(200, error.httpCode)
    }

    @Test
    fun `a zero error code passes the answer on`() = runBlocking {
        signIn()
        server.on("GET", "/entity-service/check/1.0/{id}/") { server.json(BusinessModel(0, "ok")) }

        assertEquals("ok", get<MainAPI>().check(orgId = "1").errorMessage)
    }
}
