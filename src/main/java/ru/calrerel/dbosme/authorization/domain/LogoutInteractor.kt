/*
 * Logs out by revoking the stored refresh token on the server, on top of the base local cleanup.
 * It reads the encrypted token, runs the base clearing, and, if a token was stored, decrypts it
 * with its alias and IV. It then sends the token to the revoke endpoint and deletes the keystore
 * key.
 */
package ru.calrerel.dbosme.authorization.domain

import android.content.SharedPreferences

import java.util.HashMap

import kotlinx.coroutines.withContext

import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.database.dao.TariffOtherDao
import ru.calrerel.dbosme.core.data.database.dao.TariffsPackDao
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.featuretoggles.api.data.IFeatureToggle
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureTogglesInteractor

/**
 * выход из аккаунта по рефреш токену
 */
class LogoutInteractor(
    private val api: AuthorizationApi,
    private val decryptor: Decryptor,
    private val secureRepository: ISecureRepository,
    preferences: SharedPreferences,
    accountCacheDao: AccountCacheDao,
    organizationTariffDao: TariffOtherDao,
    tariffDao: TariffsPackDao,
    chatClearer: IChatClearer,
    coroutineContextProvider: ICoroutineContextProvider,
    featureTogglesInteractor: IFeatureTogglesInteractor<IFeatureToggle>,
) : BaseLogoutInteractor(
    preferences, accountCacheDao, organizationTariffDao, tariffDao, chatClearer,
    coroutineContextProvider, featureTogglesInteractor
) {

    override suspend fun revoke(): Boolean = withContext(coroutineContextProvider.IO) {

        // The token is read before super.revoke(), so it is captured before local data is cleared.
        val revokeToken = secureRepository.getEncryptData("key_pref_refresh_token")

        super.revoke()

        // If no refresh token is stored, the server call and key removal are skipped and revoke
        // still returns true.
        revokeToken?.also {

            val refreshToken = decryptor.decryptData(
                it.alias,
                it.encrypted,
                it.ivBuffer
            )
            // await() suspends until the server responds. If it throws, the key below is kept and
            // revoke fails after local data is already cleared.
            api.revokeTokenAsync(
                HashMap<String, String>().apply {
                    put("refresh_token", refreshToken)
                }
            ).await()

            decryptor.removeAndroidKeyStoreKey(it.alias)

        }
        return@withContext true
    }

}
