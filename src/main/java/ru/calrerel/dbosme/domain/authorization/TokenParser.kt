package ru.calrerel.dbosme.domain.authorization

import android.util.Base64
import java.nio.charset.Charset

internal class TokenParser {
    // Decodes the second dot-separated part (the claims) of the token from URL-safe Base64
    fun parseToken(encodeToken: String): String {
        // A token without dots decodes whole, since last() then returns the only part.
        val base64Array = encodeToken.split(".")
        val access = base64Array.getOrElse(1) { base64Array.last() }
        val data = Base64.decode(access, Base64.URL_SAFE or Base64.NO_WRAP)
        return String(data, Charset.defaultCharset())
    }
}
