/*
 * Registers a Koin factory that builds LogoutInteractor behind ILogoutInteractor from the
 * authorization API, secure storage, default shared preferences, three database DAOs, a chat
 * clearer, coroutine contexts and feature toggles.
 */
package ru.calrerel.dbosme.authorization.di

import android.content.Context
import androidx.preference.PreferenceManager
import org.koin.dsl.module
import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.authorization.domain.LogoutInteractor
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.storage.SecureRepository
import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor

/**
 * With createdAtStart false and a factory, nothing is built at startup, and each request makes a
 * new LogoutInteractor.
 */
val logoutInteractorModule = module(createdAtStart = false) {

    factory<ILogoutInteractor> {
        // SecureRepository and Decryptor are constructed here rather than resolved, so every
        // interactor gets fresh instances.
        val secureRepository = SecureRepository(get())
        val mainDataBase = get<MainDataBase>()
        // The registered IChat must also implement IChatClearer, or this cast throws
        // ClassCastException when the factory runs.
        val chatClearer = get<IChat>() as IChatClearer
        val coroutineContextProvider = get<ICoroutineContextProvider>()
        LogoutInteractor(
                get<AuthorizationApi>(),
                Decryptor(get()),
                secureRepository,
                PreferenceManager.getDefaultSharedPreferences(get<Context>()),
                mainDataBase.accountCacheDao,
                mainDataBase.tariffOtherDao,
                mainDataBase.tariffPackDao,
                chatClearer,
                coroutineContextProvider,
                get<IFeatureTogglesInteractor<IFeatureToggle>>()
        )
    }
}
