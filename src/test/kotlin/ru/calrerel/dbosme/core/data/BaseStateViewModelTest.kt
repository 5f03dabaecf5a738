/*
 * Tests the error handling a WebFragmentViewModel inherits from BaseStateViewModel: the retrying
 * exception handler, the mapping of throwables to Error kinds, and the launch that swallows
 * failures. The model comes from webScreenModule in a fresh Koin context for each test instance.
 * Crashlytics is shadowed so reported throwables can be counted. After each launch the test idles
 * the main looper, so queued coroutine work and handler calls finish before the asserts.
 */
package ru.calrerel.dbosme.core.data

import android.os.Looper
import androidx.lifecycle.viewModelScope
import java.net.UnknownHostException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.data.BaseStateViewModel.Error
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.exceptions.SsoException
import ru.calrerel.dbosme.web_screen.webScreenModule
import ru.calrerel.dbosme.webscreen.WebFragmentViewModel

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class BaseStateViewModelTest {

    /**
     * Clears the shared recorded list so the counts below see only this test's reports. This
     * startKoin pairs with stopKoin in tearDown; without that, the next instance's startKoin would
     * fail because a context is already running.
     */
    private val model = startKoin { modules(webScreenModule) }.koin.get<WebFragmentViewModel>()
        .also { ShadowFirebaseCrashlytics.recorded.clear() }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Builds the HttpException that Retrofit raises for a non-2xx response, with the given text as
     * a JSON body.
     */
    private fun httpError(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun networkFailureIsShownAndRetryLoadsAgain() {
        var shown: Error? = null
        var retry: (() -> Unit)? = null
        var loads = 0
        // Each call counts one attempt and launches a coroutine that fails. Its handler stores the
        // mapped Error and the retry lambda. The retry passed in is load itself, so calling it
        // starts a second attempt.
        fun load() {
            loads++
            model.viewModelScope.launch(model.handlerExceptionWithRetry({ error, again -> shown = error; retry = again }, ::load)) {
                throw UnknownHostException("api.bank.example")
            }
        }

        load()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown is Error.NetworkError)

        retry!!()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, loads)
        // One report for each failed attempt: the first load and the retry.
        assertEquals(2, ShadowFirebaseCrashlytics.recorded.size)
    }

    @Test
    fun errorsAreMappedToBusinessSsoOrUnknown() = with(model) {
        // A 400 body with errorCode and errorMessage maps to BusinessError and keeps both codes:
        // 12 from the body and 400 from HTTP.
        val business = httpError(400, """{"errorCode":12,"errorMessage":"Недостаточно средств"}""").mapToError() as Error.BusinessError
        assertEquals(listOf(12, 400), listOf(business.code, business.httpCode))
        assertEquals("Недостаточно средств", business.message)

        // The same errorCode under a 500 is not treated as business. A body that is not JSON also
        // falls back to UnknownError.
        assertTrue(httpError(500, """{"errorCode":12}""").mapToError() is Error.UnknownError)
        assertTrue(httpError(502, "<html>").mapToError() is Error.UnknownError)
        // Exceptions the app throws itself map straight to their Error kind, carrying their
        // message or code.
        assertEquals("Сессия истекла", (SsoException("Сессия истекла").mapToError() as Error.SsoError).message)
        assertEquals(7, (BusinessDataException(7, "Лимит").mapToError() as Error.BusinessError).code)
    }

    @Test
    fun launchWithIgnoreExceptionSwallowsFailureButRecordsIt() {
        // No handler is given. The test passes only if the failure neither escapes the looper idle
        // nor goes unreported.
        model.launchWithIgnoreException { throw IllegalStateException("без реакции") }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("без реакции", ShadowFirebaseCrashlytics.recorded.single().message)
    }
}
