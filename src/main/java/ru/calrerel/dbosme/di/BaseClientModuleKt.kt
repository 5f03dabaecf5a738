/*
 * Builds two Koin modules of network builders, not finished clients. One gives an
 * OkHttpClient.Builder with certificate pinning and 60-second timeouts, the other a
 * Retrofit.Builder backed by a customised Gson. Both are factories, so each request gets a new
 * builder that the caller finishes without touching anyone else's. The shared ControlledRunner is
 * a single instead.
 */
package ru.calrerel.dbosme.di

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.network.CertificatePinnerBuilder
import ru.calrerel.dbosme.network.api.TypeAdapterProvider
import ru.calrerel.dbosme.products.api.data.BlockTypeAdapterFactory

/**
 * Callers must pass this exact string to named() to get the shared runner.
 */
const val NETWORK_BASE_AUTH_CONTROLLED_RUNNER = "network.base.auth.controlled.runner"

const val NETWORK_BASE_CLIENT_BUILDER = "network.base.client"

val networkBaseClientModule = module(createdAtStart = false) {

    // An explicitly passed pinner builder takes precedence over the injected one
    factory(named(NETWORK_BASE_CLIENT_BUILDER)) { (parameter: CertificatePinnerBuilder?) ->
        OkHttpClient.Builder().apply {
            // A pinner builder passed through parametersOf wins; null falls back to the registered
            // CertificatePinnerBuilder, which must then exist or resolution fails.
            certificatePinner((parameter ?: get<CertificatePinnerBuilder>()).buildPinner())
            readTimeout(60L, TimeUnit.SECONDS)
            connectTimeout(60L, TimeUnit.SECONDS)
        }
    }

    // As a single, every injection under this qualifier gets the same runner for the Koin
    // lifetime.
    single(named(NETWORK_BASE_AUTH_CONTROLLED_RUNNER)) { ControlledRunner<Unit>() }
}

const val NETWORK_BASE_RETROFIT_CLIENT_BUILDER = "network.base.retrofit.client"

val networkBaseRetrofitClient = module(createdAtStart = false) {
    factory(named(NETWORK_BASE_RETROFIT_CLIENT_BUILDER)) {
        val typeAdapterProvider = get<TypeAdapterProvider>()
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(BlockTypeAdapterFactory.get())
            .apply {
                // Each pair maps a type to its adapter; nullSafe() lets JSON nulls pass without
                // reaching the adapter.
                typeAdapterProvider.get().forEach { registerTypeAdapter(it.first, it.second.nullSafe()) }
            }.create()
        // No base URL is set here, so callers must add one before build() or Retrofit throws.
        Retrofit.Builder().apply {
            addConverterFactory(GsonConverterFactory.create(gson))
            addCallAdapterFactory(CoroutineCallAdapterFactory())
        }
    }
}
