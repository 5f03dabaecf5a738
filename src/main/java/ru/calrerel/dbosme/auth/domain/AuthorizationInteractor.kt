package ru.calrerel.dbosme.auth.domain

import ru.calrerel.dbosme.auth.data.AuthorizationApi
import ru.calrerel.dbosme.auth.data.LoginResponse

/**
 * Interface IAuthorizationInteractor implementation
 *
 * @param authorizationApi interface class that contains retrofit endpoints to get a new token, using auth code
 * @param authorizationCallback callback that notifies subscribers about the auth result
 */
internal class AuthorizationInteractor(
    private val authorizationApi: AuthorizationApi,
    private val authorizationCallback: AuthorizationCallback
) : IAuthorizationInteractor {

    /**
     * Method creates a request to get the new token using auth code
     */
    override suspend fun tokenExchange(params: Map<String, String>) {
        // await() rethrows a failed request to the caller, so the callback below is reached only
        // with a response.
        val loginResponse: LoginResponse = authorizationApi.getTokenAsync(params).await()
        authorizationCallback.authorizationResult(loginResponse)
    }
}
