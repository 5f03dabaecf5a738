/*
 * Receives the parsed login reply once a token exchange completes.
 */
package ru.calrerel.dbosme.auth.domain

import ru.calrerel.dbosme.auth.data.LoginResponse

interface AuthorizationCallback {
    fun authorizationResult(loginResponse: LoginResponse)
}
