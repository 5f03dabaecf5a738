/*
 * Koin module for Android framework helpers. The context and resource providers are singletons,
 * and the resource provider reuses the shared context provider, while GlideLoader and
 * VersionProvider are recreated on each request.
 */
package ru.calrerel.dbosme.di.framework

import android.content.Context
import org.koin.dsl.module
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.framework.utils.ContextProviderImpl
import ru.calrerel.dbosme.framework.utils.GlideLoader
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ResourceProviderImpl
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.framework.utils.VersionProviderImpl

val frameworkModule = module {
    single<ContextProvider> { ContextProviderImpl(get<Context>()) }
    // Resolves the ContextProvider single above, so both share one context wrapper.
    single<ResourceProvider> { ResourceProviderImpl(get<ContextProvider>()) }

    factory { GlideLoader(get<ContextProvider>()) }
    factory<VersionProvider> { VersionProviderImpl(get<Context>()) }
}
