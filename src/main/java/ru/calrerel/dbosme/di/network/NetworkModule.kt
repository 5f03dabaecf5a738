/*
 * Registers Koin definitions that build the app's MainAPI Retrofit service in two variants: a
 * default one without an HTTP disk cache and a qualified one with a disk cache. Both come from
 * createMainAPI. It takes a base OkHttp builder from Koin, adds interceptors for tokens and
 * cookies, business errors and SSO errors, and sets an authenticator. It then builds the API and
 * passes it through MockCreator. CookieStorage is a single, so both variants share one cookie
 * store.
 */
package ru.calrerel.dbosme.di.network

import android.content.Context
import androidx.preference.PreferenceManager
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.authorization.domain.BaseLogoutInteractor
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.storage.CookieStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.data.TypeAdapterProviderImpl
import ru.calrerel.dbosme.data.web.interceptors.MainAuthenticator
import ru.calrerel.dbosme.data.web.interceptors.ProxyBusinessErrorInterceptor
import ru.calrerel.dbosme.data.web.interceptors.SsoErrorInterceptor
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.interceptors.MainInterceptor
import ru.calrerel.dbosme.mocks.MockCreator
import ru.calrerel.dbosme.interceptors.ReceivedCookiesInterceptor
import ru.calrerel.dbosme.network.api.TypeAdapterProvider

private const val CACHE_NAME = "http-cache"
/**
 * The L suffix makes the byte count a Long, which is the type the OkHttp Cache constructor takes.
 */
private const val CACHE_SIZE = 10 * 1024 * 1024L // 10 Mb

/**
 * Qualifier name for the cached MainAPI. Callers must request named(NETWORK_ENABLE_CACHE) to get
 * it instead of the default.
 */
const val NETWORK_ENABLE_CACHE = "network.enable.cache"

val networkModule = module {

    single<CookieStorage> {
        CookieStorage(get())
    }

    // by default cache is disabled
    single<MainAPI> { createMainAPI(false) }
    // Each variant runs createMainAPI on its own, so each gets its own TokenStorage, logout
    // interactor and authenticator. The cached one differs only by the Cache on its client.
    single<MainAPI>(named(NETWORK_ENABLE_CACHE)) { createMainAPI(true) }

    // TypeAdapterProviderImpl is used as a value, so this factory hands out that same object on
    // every call.
    factory<TypeAdapterProvider> {
        TypeAdapterProviderImpl
    }
}

private fun Scope.createMainAPI(cacheEnabled: Boolean): MainAPI {

    // Passes one null parameter to the base client definition and then changes the builder it
    // returns.
    val okHttpClientBuilder = get<OkHttpClient.Builder>(
        qualifier = named("network.base.client"),
        parameters = { parametersOf(null) }
    )

    val context = get<Context>()

    // Created here rather than through Koin. MainInterceptor and MainAuthenticator get this same
    // instance, so they work with the same token store within one client.
    val tokenStorage = TokenStorage(context)
    val cookieStorage = get<CookieStorage>()
    val authorizationInteractor = get<IAuthorizationInteractor>()
    val db = get<MainDataBase>()
    val chat = get<IChat>()
    // This cast throws ClassCastException if the IChat binding does not also implement
    // IChatClearer.
    val chatClearer: IChatClearer = chat as IChatClearer

    val coroutineContextProvider = get<ICoroutineContextProvider>()

    // One instance serves both SsoErrorInterceptor and MainAuthenticator, so both logout paths
    // clear the same cache DAOs, chat and feature toggles.
    val logoutInteractor = BaseLogoutInteractor(
        PreferenceManager.getDefaultSharedPreferences(get<Context>()),
        db.accountCacheDao, db.tariffOtherDao, db.tariffPackDao,
        chatClearer, coroutineContextProvider, get<IFeatureTogglesInteractor<IFeatureToggle>>(),
    )

    val encryptedRepository = SecureRepository(get<Context>())

    if (cacheEnabled) {
        val cacheDirectory = File(get<Context>().cacheDir, CACHE_NAME)
        // The cache lives in a subdirectory of the app cache directory and is capped at CACHE_SIZE
        // bytes.
        okHttpClientBuilder.cache(Cache(cacheDirectory, CACHE_SIZE))
    }

    // OkHttp runs application interceptors in the order they are added. MainInterceptor sees each
    // request first and each response last. OkHttp calls the authenticator when a response comes
    // back with 401.
    okHttpClientBuilder
        .addInterceptor(MainInterceptor(tokenStorage, cookieStorage))
        .addInterceptor(ReceivedCookiesInterceptor(cookieStorage))
        .addInterceptor(ProxyBusinessErrorInterceptor())
        .addInterceptor(SsoErrorInterceptor(get<Context>(), logoutInteractor))
        .authenticator(
            MainAuthenticator(
                authorizationInteractor,
                encryptedRepository,
                tokenStorage,
                Decryptor(get<Context>()),
                get<ControlledRunner<Unit>>(qualifier = named("network.base.auth.controlled.runner")),
                get<Context>(),
                logoutInteractor
            )
        )

    // The base URL comes from the api.bank.example system property, with the default URL as
    // fallback. Koin stores whatever MockCreator.getMockedApi returns.
    return get<Retrofit.Builder>(
        qualifier = named("network.base.retrofit.client")
    ).client(okHttpClientBuilder.build())
        .baseUrl(System.getProperty("api.bank.example", "https://api.bank.example"))
        .build()
        .create(MainAPI::class.java)
        .let(MockCreator::getMockedApi)
}
