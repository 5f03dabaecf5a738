/*
 * Koin module providing one singleton AuthorizationApi, built on the shared base Retrofit and
 * OkHttp builders selected by named qualifiers. The OkHttp builder is requested with a null
 * parameter and gets an SsoErrorInterceptor before it is built. That interceptor receives its own
 * BaseLogoutInteractor, assembled from default preferences, three DAOs of the main database, the
 * chat clearer and the feature toggles interactor.
 */
package ru.calrerel.dbosme.di.network

import android.content.Context
import androidx.preference.PreferenceManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.authorization.domain.BaseLogoutInteractor
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.data.web.interceptors.SsoErrorInterceptor
import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor
import ru.calrerel.dbosme.di.NETWORK_BASE_CLIENT_BUILDER
import ru.calrerel.dbosme.di.NETWORK_BASE_RETROFIT_CLIENT_BUILDER

/**
 * The SSO client that the token refresh (MainAuthenticator) and the token revocation
 * (LogoutInteractor) go through.
 */
val exchangeTokenModule = module {
    // As a single, this block runs once on first injection, so the logout interactor below is also
    // created only once.
    single<AuthorizationApi> {
        // The SSO's session errors (an expired refresh token) log out here as on the main API client.
        val db = get<MainDataBase>()
        // Constructed directly rather than resolved from Koin, so it is a separate instance used
        // only by this client's interceptor; the IChat cast fails if the binding does not
        // implement IChatClearer.
        val logoutInteractor = BaseLogoutInteractor(
            PreferenceManager.getDefaultSharedPreferences(get<Context>()), db.accountCacheDao, db.tariffOtherDao, db.tariffPackDao,
            get<IChat>() as IChatClearer, get(), get<IFeatureTogglesInteractor<IFeatureToggle>>(),
        )
        // System.getProperty returns the fallback when the property is unset, so the base URL can
        // be overridden by setting a JVM system property.
        get<Retrofit.Builder>(named(NETWORK_BASE_RETROFIT_CLIENT_BUILDER))
            .client(get<OkHttpClient.Builder>(named(NETWORK_BASE_CLIENT_BUILDER)) { parametersOf(null) }
                .addInterceptor(SsoErrorInterceptor(get<Context>(), logoutInteractor)).build())
            .baseUrl(System.getProperty("sso.bank.example", "https://sso.bank.example"))
            .build()
            .create(AuthorizationApi::class.java)
    }
}
