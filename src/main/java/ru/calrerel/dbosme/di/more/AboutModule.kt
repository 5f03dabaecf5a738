/*
 * Registers a Koin factory that builds a new AboutViewModel each time it is requested, taking the
 * analytics sender and version provider from the container.
 */
package ru.calrerel.dbosme.di.more

import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.more.presentation.AboutViewModel

val aboutModule = module(createdAtStart = false) {
    factory {
        AboutViewModel(
            analyticsSender = get<IAnalyticsSender>(),
            versionProvider = get<VersionProvider>()
        )
    }
}
