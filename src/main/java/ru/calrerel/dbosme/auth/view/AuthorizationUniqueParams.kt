package ru.calrerel.dbosme.auth.view

/**
 * The SSO server's base URL, the client's credentials and the redirect address the login page
 * returns its code to.
 */
data class AuthorizationUniqueParams(
    val baseUrl: String,
    val clientId: String,
    val clientSecret: String,
    val redirectUrl: String
)
