/*
 * Wipes locally stored user data on logout. The one suspend method switches to the provider's IO
 * context. It clears shared preferences, empties the account cache and both tariff tables through
 * their DAOs, and then clears chat data. Subclasses can override revoke and still run this cleanup
 * through super.
 */
package ru.calrerel.dbosme.authorization.domain

import android.content.SharedPreferences

import kotlinx.coroutines.withContext

import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
import ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor

/**
 * удаление данных о пользователе
 */
open class BaseLogoutInteractor(
    private val preferences: SharedPreferences,
    private val accountCacheDao: AccountCacheDao,
    private val organizationTariffDao: TariffOtherDao,
    private val tariffDao: TariffsPackDao,
    private val chatClearer: IChatClearer,
    val coroutineContextProvider: ICoroutineContextProvider,
    private val featureTogglesInteractor: IFeatureTogglesInteractor<IFeatureToggle>
) : ILogoutInteractor {

    override suspend fun revoke(): Boolean = withContext(coroutineContextProvider.IO) {

        // apply() writes the cleared preferences in the background, so this call returns before
        // the disk write finishes.
        preferences.edit().clear().apply()

        //очистка кеша acc
        accountCacheDao.deleteAll()
        // очистка кеша TariffOtherTable
        organizationTariffDao.deleteAll()
        // очистка кеша TariffsPackTable
        tariffDao.deleteAll()

        //удаление данных чата
        chatClearer.clear()

        // The result is always true, because exceptions from the clearing calls propagate instead
        // of giving false.
        return@withContext true
    }

}
