/*
 * Handles a login result by rejecting responses with an error, storing the token type and access
 * token as one space-joined string, and saving the refresh token encrypted under the refresh
 * alias. User details are filled in separately: a coroutine on the app scope decodes the access
 * token's claims and stores the organization, display name and IDs, so authorizationResult returns
 * before they are saved.
 */
package ru.calrerel.dbosme.domain.authorization

import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import ru.calrerel.dbosme.auth.data.LoginResponse
import ru.calrerel.dbosme.auth.data.TokenResponse
import ru.calrerel.dbosme.auth.domain.AuthorizationCallback
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage

internal class ActionAuthorizationCallback(
    private val tokenStorage: TokenStorage,
    private val userInfo: UserInfoStorage,
    private val tokenParser: TokenParser,
    private val encryptor: Encryptor,
    private val refreshTokenRepository: ISecureRepository,
    private val appScope: CoroutineScope
) : AuthorizationCallback {

    companion object {
        private const val STORE_ALIAS = "refresh"
    }

    /**
     * Reads the decoded claims twice, through Gson into TokenResponse for organization and name,
     * and through JSONObject for user_id and user_data.rbo_id.
     */
    private suspend fun tokenParse(accessToken: String) {

        val tokenParse = tokenParser.parseToken(accessToken)
        val tokenInfo = Gson().fromJson(tokenParse, TokenResponse::class.java)

        // first() throws on an empty organizations list, and this line is outside the try, so the
        // name and IDs would then not be stored.
        val organization = tokenInfo.userDataResponse.organizations.first().name
        userInfo.setOrganizationInfo(organization)

        val userName = listOf(
            tokenInfo.userDataResponse.fullName.firstName,
            tokenInfo.userDataResponse.fullName.middleName,
            tokenInfo.userDataResponse.fullName.lastName
        ).joinToString(" ")
        userInfo.setUserInfo(userName)

        // Any failure reading user_id or rbo_id skips the analytics profile ID and both stored
        // IDs, and is not rethrown.
        try {
            val id = JSONObject(tokenParse).getString("user_id")
            val rboId =
                JSONObject(tokenParse).getJSONObject("user_data").getString("rbo_id")
            YandexMetrica.setUserProfileID(id)
            userInfo.setLoginInfoUserId(id)

            try {
                userInfo.setLoginInfoRboId(rboId)
            } catch (ex: Exception) {

            }
        } catch (ex: Exception) {

        }
    }

    override fun authorizationResult(response: LoginResponse) {
        if (!response.error.isNullOrEmpty()) {
            throw BusinessDataException(0, response.error)
        }
        tokenStorage.token = "${response.tokenType} ${response.accessToken}"
        // Parsing runs after this method returns; the non-null assertion means a response without
        // an access token throws inside the coroutine.
        appScope.launch {
            tokenParse(response.accessToken!!)
        }

        if (!response.refreshToken.isNullOrEmpty()) {
            // Runs only for a non-empty refresh token, and the same alias is stored next to the
            // ciphertext and its cipher data.
            val refreshToken = encryptor.encryptData(STORE_ALIAS, response.refreshToken!!)
            refreshTokenRepository.saveEncryptData(
                "key_pref_refresh_token",
                SecureEntity(
                    refreshToken.encrypt,
                    refreshToken.encryptCipher,
                    STORE_ALIAS
                )
            )
        }
    }
}
