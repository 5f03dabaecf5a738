/*
 * Checks that the analytics sender passes events to AppMetrica with the stored user and
 * organisation attached, observed through the Robolectric shadows of AppMetrica and Crashlytics.
 * Koin is started when each test instance is built and stopped after the test. The constructor
 * clears the shadows' static records and writes the organisation id and user info that events are
 * expected to carry. Each test sends one event, waits until Crashlytics has logged it and then
 * compares the single recorded event.
 */
package ru.calrerel.dbosme.analytics

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule

/**
 * instrumentedPackages makes Robolectric instrument those library packages, so the shadows apply
 * to their classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ShadowYandexMetrica::class, ShadowFirebaseCrashlytics::class],
    instrumentedPackages = ["com.yandex.metrica", "com.google.firebase.crashlytics"],
)
class AnalyticsSenderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val koin = startKoin {
        androidContext(app)
        modules(analyticsModule, datastorePreferencesModule, module {
            factory { OrganizationStorage(get()) }
            factory { UserInfoStorage(dataStore = get()) }
        })
    }.koin

    init {
        // The shadow records live in companion objects for the whole JVM, so they are emptied
        // before each test.
        ShadowYandexMetrica.events.clear()
        ShadowFirebaseCrashlytics.logs.clear()
        OrganizationStorage(app).apply {
            organizationId = "org-7"
            userInfo = UserInfo(42, "Иван", null, "Петров", null, "79001234567", null, emptyList())
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * The log list is polled every 10 ms; withTimeout throws TimeoutCancellationException if fewer
     * than count names are logged within five seconds.
     */
    private fun awaitEvents(count: Int) = runBlocking {
        // Sending runs on Dispatchers.IO and logs the name to Crashlytics last.
        withTimeout(5_000) { while (ShadowFirebaseCrashlytics.logs.size < count) delay(10) }
    }

    @Test
    fun eventGoesToAppMetricaWithUserAndCompany() {
        runBlocking { koin.get<UserInfoStorage>().setLoginInfoUserId("1001") }

        // The caller's own user_id is expected to be replaced by the stored login id, and
        // organization_id added from OrganizationStorage.
        koin.get<IAnalyticsSender>().sendEvent(AnalyticsEvent("Платежи_Открытие", mapOf("screen" to "main", "user_id" to "чужой")))
        awaitEvents(1)

        assertEquals(
            "Платежи_Открытие" to mapOf("screen" to "main", "user_id" to "1001", "organization_id" to "org-7"),
            ShadowYandexMetrica.events.single(),
        )
        assertEquals(listOf("Платежи_Открытие"), ShadowFirebaseCrashlytics.logs)
    }

    @Test
    fun metricsEventNameJoinsPartsAndDropsEmptyParameters() {
        runBlocking {
            koin.get<IAnalyticsSender>().sendEventMetrics(
                eventCategory = EventCategory.PAYMENT,
                eventAction = EventAction.TAP,
                eventActionElement = EventActionElement.BUTTON,
                eventLabel = "Podpisat",
            )
        }
        awaitEvents(1)

        // The name joins the category and action texts and the lower-cased label, with each of the
        // three parts not passed written as null. In the parameters, action and element merge into
        // button_tap, and user_id stays present as null because this test sets no login id.
        val (name, params) = ShadowYandexMetrica.events.single()
        assertEquals("oplata_tap_podpisat_null_null_null", name)
        assertEquals(
            mapOf(
                "event" to name, "eventCategory" to "oplata", "eventAction" to "button_tap", "eventLabel" to "Podpisat",
                "organization_id" to "org-7", "user_id" to null, "touchPoint" to "app",
            ),
            params,
        )
    }
}
