/*
 * Hashes a string with SHA-256 and returns the hex digest's text encoded as URL-safe Base64 on one
 * line, without padding.
 */
package ru.calrerel.dbosme.auth.view

import android.util.Base64
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

class StringEncoder {

    fun stringEncode(msg: String): String {
        val mdEnc = MessageDigest.getInstance("SHA-256")
        mdEnc.update(msg.toByteArray(StandardCharsets.UTF_8))
        // %064x keeps leading zeros, so the hex text is always 64 characters.
        val hex = String.format("%064x", BigInteger(1, mdEnc.digest()))
        return Base64.encodeToString(hex.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP).replace("=", "")
    }
}
