/*
 * Builds the PKCE authorize URL for the login page and keeps the state value it puts in it. Each
 * createAuthUrl call replaces state with a new random UUID, so only the latest value matches the
 * newest URL. The code verifier is read from the same store that supplies the code challenge,
 * which ties the later token request to this URL.
 */
package ru.calrerel.dbosme.auth.view

import android.net.Uri

import java.util.UUID

internal class AuthorizeManager(private val codeChallengeStore: CodeChallengeStore) {
    var state = ""
    /**
     * provide PKCE param code verifier
     */
    val codeVerifier
        get() = codeChallengeStore.codeVerifier

    /**
     * extracts domain-name
     */
    private fun getBaseUrl(url: String): String? {
        var baseUrl: String? = Uri.parse(url).host
        val port = Uri.parse(url).port
        baseUrl = if (port > 0) {
            "$baseUrl:$port"
        } else {
            baseUrl ?: ""
        }
        return baseUrl
    }

    /**
     * creating authorising url with a newly generated state param
     */
    fun createAuthUrl(authorizationUniqueParams: AuthorizationUniqueParams): String {
        state = UUID.randomUUID().toString()
        val scheme = Uri.parse(authorizationUniqueParams.baseUrl).scheme
        val baseUrl = getBaseUrl(authorizationUniqueParams.baseUrl)

        // encodedAuthority keeps the host:port text unchanged, while appendQueryParameter encodes
        // each value.
        return Uri.Builder()
            .scheme(scheme)
            .encodedAuthority(baseUrl)
            .path("/api/authorize")
            .appendQueryParameter("client_id", authorizationUniqueParams.clientId)
            .appendQueryParameter("code_challenge", codeChallengeStore.obtainCodeChallenge())
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("redirect_uri", authorizationUniqueParams.redirectUrl)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", "all")
            .appendQueryParameter("state", state)
            .build()
            .toString()
    }
}
