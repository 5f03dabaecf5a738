/*
 * Registers the feature-toggle graph with Koin. A view model wraps an interactor, which combines a
 * local storage and a bank storage and reports to a single shared manager. The manager reads
 * toggles from local, remote and bank providers. Bank storages get a Retrofit API on an OkHttp
 * client carrying a token and cookie interceptor. That API is bound twice: the default binding has
 * certificate pinning forced on, and a qualified binding has it forced off.
 */
package ru.calrerel.dbosme.di.feature_toggles

import android.content.Context
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.core.storage.CookieStorage
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.featuretoggles.api.data.ITogglesStorage
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleProvider
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.data.LocalTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.MtsToggleApi
import ru.calrerel.dbosme.featuretoggles.data.MtsTogglesStorage
import ru.calrerel.dbosme.featuretoggles.data.RemoteParameterProviderImpl
import ru.calrerel.dbosme.featuretoggles.data.model.FeatureToggle
import ru.calrerel.dbosme.featuretoggles.domain.FeatureToggleManager
import ru.calrerel.dbosme.featuretoggles.domain.FeatureTogglesInteractor
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleLocalProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleMtsProvider
import ru.calrerel.dbosme.featuretoggles.domain.providers.FeatureToggleRemoteProvider
import ru.calrerel.dbosme.featuretoggles.presentation.FeatureTogglesViewModel
import ru.calrerel.dbosme.interceptors.MainInterceptor
import ru.calrerel.dbosme.network.CertificatePinnerBuilder

/**
 * With createdAtStart = false, every singleton here is built on first request rather than when
 * Koin starts.
 */
val featureTogglesModule: Module = module(createdAtStart = false) {
    factory {
        // Built anew on each request, and its interactor is also a factory, so each view model
        // gets its own interactor and storages.
        FeatureTogglesViewModel(get<IFeatureTogglesInteractor<FeatureToggle>>())
    }

    // Builds the toggles API; the flag selects which certificate pinner the HTTP client gets.
    val createMtsToggleApi: Scope.(Boolean) -> MtsToggleApi = { isSslPinningDisabled ->
        val builder: OkHttpClient.Builder = get(named("network.base.client")) {
            // The chosen pinner builder goes as a parameter to the base client definition, which
            // has to accept it.
            parametersOf(
                if (isSslPinningDisabled) {
                    get<CertificatePinnerBuilder>(named("network.ssl_pinning.force_disable"))
                } else {
                    get<CertificatePinnerBuilder>(named("network.ssl_pinning.force_enable"))
                }
            )
        }
        builder.addInterceptor(
            MainInterceptor(
                storage = get<TokenStorage>(),
                cookieStorage = get<CookieStorage>(),
            )
        )

        get<Retrofit.Builder>(named("network.base.retrofit.client"))
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .baseUrl(System.getProperty("api.bank.example", "https://api.bank.example"))
            .build()
            .create<MtsToggleApi>(MtsToggleApi::class.java)
    }

    // The default binding, with pinning forced on; each bank storage receives it directly.
    single<MtsToggleApi> {
        createMtsToggleApi(false)
    }

    // Pinning is forced off here, and storages reach this binding only through a lambda, so this
    // singleton is built only when that lambda runs.
    single<MtsToggleApi>(named("network.ssl_pinning.force_disable")) {
        createMtsToggleApi(true)
    }

    // A factory, so each interactor gets new storages, including a bank storage separate from the
    // one inside the manager singleton.
    factory<IFeatureTogglesInteractor<FeatureToggle>> {
        FeatureTogglesInteractor(
            // The bank's toggles come last and win the merge, as they win in the manager once fetched.
            setOf<ITogglesStorage<FeatureToggle>>(
                LocalTogglesStorage(context = get<Context>()),
                MtsTogglesStorage(
                    "1.49.0",
                    get<MtsToggleApi>(),
                    { get<MtsToggleApi>(named("network.ssl_pinning.force_disable")) },
                    context = get<Context>()
                ),
            ),
            featureToggleManager = get<IFeatureToggleManager>()
        )
    }

    // Created anew on each request, from the context alone.
    factory<RemoteParameterProvider> {
        RemoteParameterProviderImpl(
            context = get<Context>(),
        )
    }

    // One manager for the whole graph, with its own bank storage built once, when the singleton is
    // first resolved.
    single<IFeatureToggleManager> {
        val mtsStorage = MtsTogglesStorage(
            "1.49.0",
            get<MtsToggleApi>(),
            { get<MtsToggleApi>(named("network.ssl_pinning.force_disable")) },
            context = get<Context>()
        )
        // setOf keeps insertion order, so the manager receives the local, remote and bank
        // providers in that order.
        FeatureToggleManager(
            setOf<IFeatureToggleProvider>(
                FeatureToggleLocalProvider(
                    context = get<Context>()
                ),
                FeatureToggleRemoteProvider(
                    context = get<Context>()
                ),
                FeatureToggleMtsProvider(
                    storage = mtsStorage
                ),
            ),
            context = get<Context>()
        )
    }
}
