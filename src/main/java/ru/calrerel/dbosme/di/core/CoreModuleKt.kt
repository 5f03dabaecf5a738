/*
 * Declares a Koin module that wires up core storage, security, service and antifraud objects. Each
 * single entry gives one shared instance per Koin container, built on first request, while each
 * factory entry builds a new object every time. Each get() is resolved by type from the started
 * modules and fails at runtime if no module provides that type.
 */
package ru.calrerel.dbosme.di.core

import org.koin.dsl.module
import ru.calrerel.dbosme.antifraud.AntifraudContainer
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.ExternalFileProvider
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager

val coreModule = module {
    // Bound under the interface, so callers must request ISecureRepository, not SecureRepository.
    single<ISecureRepository> {
        SecureRepository(
            context = get(),
        )
    }

    single<Decryptor> {
        Decryptor(
            context = get(),
        )
    }

    single {
        TokenStorage(
            context = get(),
        )
    }

    single<IExternalFileProvider> {
        ExternalFileProvider(
            context = get(),
        )
    }

    // A new interactor per injection; the explicit MainAPI type fixes which binding is looked up.
    factory {
        ServiceInteractor(
            api = get<MainAPI>(),
            organizationStorage = get(),
        )
    }

    factory {
        ClockDocExchange(dataStore = get())
    }

    factory {
        UserInfoStorage(dataStore = get())
    }

    single<IAntifraudContainer> {
        // The crash wrapper is built here rather than resolved from Koin, so no other injected
        // object shares this instance.
        AntifraudContainer(
            appContext = get(),
            crashlytics = CrashlyticsWrapperImpl(),
            featureFlagManager = get<IFeatureToggleManager>(),
        )
    }
}
