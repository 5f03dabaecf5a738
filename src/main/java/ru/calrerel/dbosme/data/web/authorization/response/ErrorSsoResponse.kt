/*
 * Gson model for an SSO error body carrying a single, possibly absent, error string.
 */
package ru.calrerel.dbosme.data.web.authorization.response

import com.google.gson.annotations.SerializedName

class ErrorSsoResponse(@SerializedName("error") val error: String?)
