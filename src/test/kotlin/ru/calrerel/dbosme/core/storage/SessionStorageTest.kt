/*
 * Tests the session storages as Koin builds them: TokenStorage and CookieStorage on the context,
 * and the rest on the DataStore from datastorePreferencesModule. The first test checks that the
 * token, cookies and user id reach fresh instances. The second checks that a page's onboarding is
 * emitted only after authorization completes and stops once its id is removed, and that the
 * document clock stores elapsedRealtime and resets to zero. The third checks that writing an
 * unrelated key does not make the onboarding flow emit again.
 */
package ru.calrerel.dbosme.core.storage

import android.app.Application
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule

@RunWith(RobolectricTestRunner::class)
class SessionStorageTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The storage definitions as di/core, di/network and di/products declare them.
    private val koin = startKoin {
        androidContext(app)
        modules(datastorePreferencesModule, module {
            single { TokenStorage(context = get()) }
            single { CookieStorage(get()) }
            factory { UserInfoStorage(dataStore = get()) }
            factory { ClockDocExchange(dataStore = get()) }
            factory { OnboardingStorage(dataStore = get()) }
        })
    }.koin

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun tokenCookiesAndUserIdAreKeptForTheSession() = runBlocking {
        // Before anything is set, the token reads as an empty string, not null.
        assertEquals("", koin.get<TokenStorage>().token)
        koin.get<TokenStorage>().token = "Bearer eyJhbGciOi"
        koin.get<CookieStorage>().setCookies("JSESSIONID=A1B2")
        koin.get<UserInfoStorage>().setLoginInfoUserId("1001")

        // New instances built directly on the app context read the same values, so these are
        // persisted rather than kept per instance.
        assertEquals("Bearer eyJhbGciOi", TokenStorage(app).token)
        assertEquals("JSESSIONID=A1B2", CookieStorage(app).getCookies())
        assertEquals("1001", koin.get<UserInfoStorage>().getLoginInfoUserId())
        assertNull(koin.get<UserInfoStorage>().getLoginInfoRboId())
    }

    @Test
    fun onboardingShowsOnlyAfterLoginAndDocTimesReset() = runBlocking {
        val onboarding = koin.get<OnboardingStorage>()
        onboarding.setOnboardingIds(listOf(OnboardData("7", "story", "main"), OnboardData("8", "story", "payments")))

        // No emission within 300 ms means nothing is shown yet. Without the timeout, first() would
        // wait forever.
        assertNull(withTimeoutOrNull(300) { onboarding.subscribeOnboardIdAndTypeByPageId("main").first() })
        onboarding.setAuthorizationComplete(true)
        // Id 7 is expected because its page is main; id 8 belongs to payments.
        assertEquals("7", onboarding.subscribeOnboardIdAndTypeByPageId("main").first().id)
        onboarding.removeOnboardingId("7")
        assertNull(withTimeoutOrNull(300) { onboarding.subscribeOnboardIdAndTypeByPageId("main").first() })

        val clock = koin.get<ClockDocExchange>()
        clock.setLastTimeDocSend()
        // Under Robolectric the clock does not move on its own, so the stored time equals a fresh
        // elapsedRealtime read.
        assertEquals(SystemClock.elapsedRealtime(), clock.getLastTimeDocSend())
        clock.clearAll()
        // After clearAll the time reads as 0, not null.
        assertEquals(0L, clock.getLastTimeDocSend())
    }

    @Test
    fun aChangeToAnotherKeyDoesNotShowThePagesOnboardingAgain() = runBlocking {
        val onboarding = koin.get<OnboardingStorage>()
        onboarding.setOnboardingIds(listOf(OnboardData("7", "story", "main")))
        onboarding.setAuthorizationComplete(true)
        val shown = mutableListOf<OnboardData>()
        val subscription = launch { onboarding.subscribeOnboardIdAndTypeByPageId("main").collect { shown += it } }
        // Waits for the first emission, so the later write is known to arrive while the
        // subscription is live.
        while (shown.isEmpty()) delay(10)
        koin.get<UserInfoStorage>().setLoginInfoUserId("1001")
        // Gives any extra emission caused by the unrelated write time to arrive before the count
        // is checked.
        delay(300)
        subscription.cancel()
        assertEquals(1, shown.size)
    }
}
