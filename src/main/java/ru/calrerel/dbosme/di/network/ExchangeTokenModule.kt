package ru.calrerel.dbosme.di.network

import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.di.NETWORK_BASE_CLIENT_BUILDER
import ru.calrerel.dbosme.di.NETWORK_BASE_RETROFIT_CLIENT_BUILDER

/**
 * The SSO client that the token refresh (MainAuthenticator) and the token revocation
 * (LogoutInteractor) go through.
 */
val exchangeTokenModule = module {
    single<AuthorizationApi> {
        get<Retrofit.Builder>(named(NETWORK_BASE_RETROFIT_CLIENT_BUILDER))
            .client(get<OkHttpClient.Builder>(named(NETWORK_BASE_CLIENT_BUILDER)) { parametersOf(null) }.build())
            .baseUrl(System.getProperty("sso.bank.example", "https://sso.bank.example"))
            .build()
            .create(AuthorizationApi::class.java)
    }
}
