/*
 * Error codes that may appear in ErrorSsoResponse.error, kept as compile-time string constants
 * visible only inside this module.
 */
package ru.calrerel.dbosme.data.web.authorization.response

internal object ErrorSsoType {
    const val errorExpiredRefreshToken = "expired_refresh_token"
    const val errorRedirectToAuthorize = "redirect_to_authorize"
    const val errorCodeWasUsed = "code_was_used"
    const val errorAccessDenied = "access_denied"
    const val errorInvalidScope = "invalid_scope"
}
