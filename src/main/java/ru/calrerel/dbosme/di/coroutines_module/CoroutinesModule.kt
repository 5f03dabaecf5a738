/*
 * Koin module that registers one app-wide coroutine scope under a string qualifier and a singleton
 * coroutine context provider.
 */
package ru.calrerel.dbosme.di.coroutines_module

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.coroutines.CoroutineContextProvider
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider

const val APP_COROUTINE_SCOPE = "app.coroutine.scope"

val coroutinesModule = module {

    single <CoroutineScope>(named(APP_COROUTINE_SCOPE)) {
        // A SupervisorJob keeps one failed child from cancelling the scope or its siblings; the
        // handler records uncaught exceptions from coroutines launched in this scope with
        // Crashlytics.
        val job = SupervisorJob()
        val coroutineExceptionHandler = CoroutineExceptionHandler { context: CoroutineContext, throwable: Throwable ->
            CrashlyticsWrapperImpl().recordException(throwable)
        }
        return@single CoroutineScope(job + coroutineExceptionHandler)
    }

    single<ICoroutineContextProvider> { CoroutineContextProvider() }
}
