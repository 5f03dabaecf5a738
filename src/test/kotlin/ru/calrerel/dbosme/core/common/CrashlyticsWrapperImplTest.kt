/*
 * Checks that failures reach the crash-reporting shadow. An exception in the app coroutine scope
 * from coroutinesModule is recorded as non-fatal and the scope keeps working. A logged message is
 * kept, and a view model's notifyOfError records the error and sets its error flag.
 * ShadowFirebaseCrashlytics holds recorded and logs in shared lists, so setUp clears them before
 * each test.
 */
package ru.calrerel.dbosme.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.core.data.BaseViewModel
import ru.calrerel.dbosme.di.coroutines_module.APP_COROUTINE_SCOPE
import ru.calrerel.dbosme.di.coroutines_module.coroutinesModule

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class CrashlyticsWrapperImplTest {

    @Before
    fun setUp() {
        ShadowFirebaseCrashlytics.recorded.clear()
        ShadowFirebaseCrashlytics.logs.clear()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun failureInAppScopeIsReportedAsNonFatalAndScopeLivesOn() = runBlocking {
        // The app scope is looked up in Koin under the APP_COROUTINE_SCOPE name.
        val scope = startKoin { modules(coroutinesModule) }.koin.get<CoroutineScope>(named(APP_COROUTINE_SCOPE))
        val error = IllegalStateException("сбой фоновой задачи")

        // join returns once the failing job ends; the second launch then shows that the failure
        // did not cancel the scope.
        scope.launch { throw error }.join()
        var secondRan = false
        scope.launch { secondRan = true }.join()

        // The thrown exception itself must be the only thing recorded.
        assertEquals(listOf<Throwable>(error), ShadowFirebaseCrashlytics.recorded)
        assertTrue(secondRan)
    }

    @Test
    fun messagesAndViewModelErrorsGoToCrashReporting() {
        CrashlyticsWrapperImpl().log("Платежи_Открытие")
        // An anonymous subclass is enough to reach BaseViewModel's error handling.
        val model = object : BaseViewModel<Unit, Unit>() {}
        val error = RuntimeException("ошибка экрана")

        model.notifyOfError(error)

        assertEquals(listOf("Платежи_Открытие"), ShadowFirebaseCrashlytics.logs)
        assertEquals(listOf<Throwable>(error), ShadowFirebaseCrashlytics.recorded)
        // Besides being recorded, the error must set the model's hasError flag.
        assertTrue(model.loadingStatus.hasError.get())
    }
}
