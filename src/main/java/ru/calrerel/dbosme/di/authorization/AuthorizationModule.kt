/*
 * Wires up authorization: screen view models, an interactor factory, a token-handling callback
 * factory and a private builder for the authorization HTTP API. BaseAuthorizationViewModel is the
 * path that builds its own network stack. The caller passes a callback and unique params, and
 * their base URL and client credentials go into provideAuthorizationApi, which produces a pinned
 * OkHttp client and Retrofit service for each view model.
 */
package ru.calrerel.dbosme.di.authorization

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Credentials
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.auth.domain.AuthorizationCallback
import ru.calrerel.dbosme.auth.domain.AuthorizationInteractor
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.auth.view.AuthorizationUniqueParams
import ru.calrerel.dbosme.auth.view.BaseAuthorizationViewModel
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.domain.authorization.ActionAuthorizationCallback
import ru.calrerel.dbosme.domain.authorization.TokenParser
import ru.calrerel.dbosme.network.CertificatePinnerBuilder
import ru.calrerel.dbosme.view_model.authorization.AuthorizationViewModel

val authorizationModule = module {
    viewModel {
        AuthorizationViewModel(
            analyticsSender = get()
        )
    }

    // Parameters are matched by position, so parametersOf must supply the callback first and the
    // params second.
    viewModel { (authorizationCallback: AuthorizationCallback, params: AuthorizationUniqueParams) ->
        BaseAuthorizationViewModel(
            authorizationInteractor = AuthorizationInteractor(
                authorizationApi = provideAuthorizationApi(
                    baseUrl = params.baseUrl,
                    clientId = params.clientId,
                    clientPassword = params.clientSecret,
                    certificatePinnerBuilder = get()
                ),
                authorizationCallback = authorizationCallback
            ),
            antifraud = get()
        )
    }
}

val authInteractorModule = module {
    // As a factory, each lookup returns a new interactor, with both its API and callback resolved
    // from the container at that moment.
    factory<IAuthorizationInteractor> {
        AuthorizationInteractor(
            authorizationApi = get(),
            authorizationCallback = get(),
        )
    }
}

val authorizationCallbackModule = module {
    factory<AuthorizationCallback> {
        // Every resolution creates fresh token, encryption and secure storage objects, while the
        // coroutine scope is the shared one registered under the app scope name.
        ActionAuthorizationCallback(
            tokenStorage = TokenStorage(context = get()),
            userInfo = get(),
            tokenParser = TokenParser(),
            encryptor = Encryptor(context = get()),
            refreshTokenRepository = SecureRepository(context = get()),
            appScope = get(named("app.coroutine.scope")),
        )
    }
}

private fun provideAuthorizationApi(
    baseUrl: String,
    clientId: String,
    clientPassword: String,
    certificatePinnerBuilder: CertificatePinnerBuilder
): AuthorizationApi =
    OkHttpClient.Builder()
        .apply { certificatePinner(certificatePinnerBuilder.buildPinner()) }
        // On an auth challenge, retry once with basic client credentials; give up if they were already sent
        .authenticator { _, response ->
            response.request
                .takeIf { request ->
                    request.header("Authorization") == null
                }
                ?.newBuilder()
                ?.apply {
                    // Returning null from an authenticator tells OkHttp to stop retrying and hand
                    // the challenge response to the caller. A first 401 without the header is
                    // resent once with Basic credentials, and a second 401 on that resent request
                    // yields null.
                    addHeader("Authorization", Credentials.basic(clientId, clientPassword))
                }?.build()
        }.build().let { okHttpClient ->
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .build()
        }
        .create(AuthorizationApi::class.java)
