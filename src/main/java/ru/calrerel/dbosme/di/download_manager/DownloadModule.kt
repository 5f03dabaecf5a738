/*
 * Supplies, under a name qualifier, an OkHttp builder for downloads taken from the base network
 * client factory. It assembles token and cookie storage, a request interceptor and a
 * logout-capable authenticator from container and locally created objects. It attaches the
 * interceptor and authenticator unless the mock flag is set. The caller receives the builder
 * rather than a built client and must build it.
 */
package ru.calrerel.dbosme.di.download_manager

import androidx.preference.PreferenceManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.authorization.domain.BaseLogoutInteractor
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.storage.CookieStorage
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.data.web.interceptors.MainAuthenticator
import ru.calrerel.dbosme.interceptors.MainInterceptor

/**
 * Qualifier shared with the download interactor factory, which resolves this builder by name.
 */
const val DOWNLOAD_MODULE_NAME = "download.module.name"
val downloadModule = module {
    factory(named(DOWNLOAD_MODULE_NAME)) { (isMock: Boolean) ->

        val httpClient = get<OkHttpClient.Builder>(named("network.base.client")) {
            parametersOf(null)
        }

        val secureRepository = SecureRepository(context = get())
        val tokenStorage = TokenStorage(context = get())
        val cookieStorage = get<CookieStorage>()
        val mainInterceptor = MainInterceptor(
            cookieStorage = cookieStorage,
            storage = tokenStorage
        )

        val db = get<MainDataBase>()
        // The registered IChat must also implement IChatClearer; otherwise this cast throws
        // ClassCastException.
        val chatInteractor = get<IChat>() as IChatClearer
        val logoutInteractor = BaseLogoutInteractor(
            accountCacheDao = db.accountCacheDao,
            preferences = PreferenceManager.getDefaultSharedPreferences(get()),
            organizationTariffDao = db.tariffOtherDao,
            tariffDao = db.tariffPackDao,
            chatClearer = chatInteractor,
            coroutineContextProvider = get(),
            featureTogglesInteractor = get()
        )
        // The authenticator shares the tokenStorage instance with mainInterceptor and uses
        // secureRepository as its refresh token source.
        val authenticator = MainAuthenticator(
            interactor = get(),
            refreshTokenRepository = secureRepository,
            tokenStorage = tokenStorage,
            decoder = Decryptor(get()),
            controlledRunner = get(named("network.base.auth.controlled.runner")),
            logoutInteractor = logoutInteractor,
            context = get()
        )

        // In mock mode the builder is returned unchanged, without the interceptor or
        // authenticator.
        if (!isMock) {
            httpClient.addInterceptor(mainInterceptor)
            httpClient.authenticator(authenticator)
        }

        httpClient
    }
}
