package ru.calrerel.dbosme.mocks

import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Test
import ru.calrerel.dbosme.data.web.main.MainAPI

/** mock-backend: with its MockController flag on a call is answered from the fixtures, with it off the real API answers. */
class MockProxyTest {

    private val realCalls = mutableListOf<String>()
    /** Like Retrofit's API, it answers Object's equals (the proxy compares its target with the mock). */
    private val real = Proxy.newProxyInstance(MainAPI::class.java.classLoader, arrayOf(MainAPI::class.java)) { proxy, method, args ->
        if (method.name == "equals") return@newProxyInstance proxy === args!![0]
        realCalls += method.name
        throw IllegalStateException("no server")
    } as MainAPI
    private val api = MockCreator.getMockedApi(real)

    @After
    fun reset() {
        MockController.useTariffMocks = false
    }

    @Test
    fun flagChoosesTheFixtureOrTheRealCall() = runBlocking {
        MockController.suspendFunctionsDelay = 0
        MockController.useTariffMocks = true
        assertNotNull(api.getTariff(organizationId = "1", current = true))
        assertEquals(emptyList<String>(), realCalls)

        MockController.useTariffMocks = false
        try {
            api.getTariff(organizationId = "1", current = true)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals(listOf("getTariff"), realCalls)
        }
    }
}
