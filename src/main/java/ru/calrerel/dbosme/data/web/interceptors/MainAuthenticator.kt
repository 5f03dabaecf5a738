/*
 * Handles OkHttp authentication challenges by refreshing the session. authenticate decrypts the
 * stored refresh token, exchanges it via interactor.tokenExchange, then retries the failed request
 * with tokenStorage.token. A missing, undecryptable or refused refresh token instead goes through
 * goToAuth, which revokes the session and opens AuthenticationActivity, and null is returned so
 * OkHttp gives up the request. runBlocking bridges the suspend calls because OkHttp calls
 * authenticate synchronously and expects a Request back.
 */
package ru.calrerel.dbosme.data.web.interceptors

import android.content.Context
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import ru.calrerel.dbosme.auth.data.TokenRequestBuilder
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.authorization.api.ILogoutInteractor
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.core.common.ICrashlyticsWrapper
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity
import java.util.UUID

class MainAuthenticator(
    internal val interactor: IAuthorizationInteractor,
    private val refreshTokenRepository: ISecureRepository,
    private val tokenStorage: TokenStorage,
    private val decoder: Decryptor,
    private val controlledRunner: ControlledRunner<Unit>,
    private val context: Context,
    private val logoutInteractor: ILogoutInteractor
) : Authenticator {

    /**
     * Created on first use, that is only once a decryption has failed.
     */
    private val crashlytics: ICrashlyticsWrapper by lazy { CrashlyticsWrapperImpl() }

    private fun goToAuth() {
        // Blocking lets goToAuth finish revoking before the authentication screen is started.
        runBlocking {
            logoutInteractor.revoke()
        }
        AuthenticationActivity.start(context)
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        val encryptData = refreshTokenRepository.getEncryptData("key_pref_refresh_token") ?: run {
            goToAuth()
            return null
        }

        val refreshToken = try {
            decoder.decryptData(
                encryptData.alias,
                encryptData.encrypted,
                encryptData.ivBuffer
            )
        } catch (e: Exception) {
            crashlytics.recordException(e)
            // A decryption error is recorded and turned into an empty token, so it takes the same
            // logout path as an empty stored token.
            emptyString()
        }

        if (refreshToken.isEmpty()) {
            goToAuth()
            return null
        }

        TokenRequestBuilder()
            .setGrandType(TokenRequestBuilder.GrandType.REFRESH_TOKEN)
            .setRefreshToken(refreshToken)
            .build()
            .also { params ->
                runCatching {
                    runBlocking {
                        controlledRunner.joinPreviousOrRun {
                            interactor.tokenExchange(params)
                        }
                    }
                }.getOrElse {
                    // A failed exchange (a refused refresh token) revokes the session, opens
                    // authentication and abandons the request.
                    goToAuth()
                    return null
                }
            }

        // The retried request keeps the original method, URL and body, replaces Authorization with
        // tokenStorage.token as read after the exchange, and gets a new Request-Id UUID.
        return response.request.newBuilder()
            .header("Authorization", tokenStorage.token)
            .header("Request-Id", UUID.randomUUID().toString())
            .build()
    }
}
