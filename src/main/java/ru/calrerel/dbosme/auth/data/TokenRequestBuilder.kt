/*
 * Collects token request fields through chained setters and turns them into the form map sent to
 * the token endpoint. Only non-null fields become entries, so passing null to a setter drops that
 * key.
 */
package ru.calrerel.dbosme.auth.data

class TokenRequestBuilder {
    /**
     * Defaults to all, the same scope the authorize URL requests; setScope(null) leaves scope out
     * of the map.
     */
    private var scope: String? = "all"
    private var refreshToken: String? = null
    private var code: String? = null
    private var grantType: String? = null
    private var codeVerifier: String? = null
    private var redirectUri: String? = null

    /**
     * Wire values for grant_type; grant type can only be set through this enum.
     */
    enum class GrandType(val value: String) {
        REFRESH_TOKEN("refresh_token"),
        AUTHORIZATION_CODE("authorization_code")
    }

    fun setRedirectUri(redirectUri: String?): TokenRequestBuilder {
        this.redirectUri = redirectUri
        return this
    }

    fun setCode(code: String?): TokenRequestBuilder {
        this.code = code
        return this
    }

    fun setScope(scope: String?): TokenRequestBuilder {
        this.scope = scope
        return this
    }

    fun setGrandType(type: GrandType): TokenRequestBuilder {
        this.grantType = type.value
        return this
    }

    fun setRefreshToken(refreshToken: String?): TokenRequestBuilder {
        this.refreshToken = refreshToken
        return this
    }

    fun setCodeVerifier(codeVerifier: String?): TokenRequestBuilder {
        this.codeVerifier = codeVerifier
        return this
    }

    /**
     * Each call returns a fresh map, so later setter calls do not change maps already built; e.g.
     * REFRESH_TOKEN with refresh token r gives grant_type, refresh_token=r and scope=all.
     */
    fun build(): Map<String, String> {
        val map = HashMap<String, String>()
        grantType?.let {
            map["grant_type"] = it
        }
        codeVerifier?.let {
            map["code_verifier"] = it
        }
        refreshToken?.let {
            map["refresh_token"] = it
        }
        code?.let {
            map["code"] = it
        }
        scope?.let {
            map["scope"] = it
        }
        redirectUri?.let {
            map["redirect_uri"] = it
        }
        return map
    }
}
