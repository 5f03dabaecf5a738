/*
 * Hashes a string with MD5 after appending a fixed suffix and returns the digest as lowercase hex.
 */
package ru.calrerel.dbosme.core.security

import java.security.MessageDigest

/**
 * Функция для хэширования строки MD5
 */
fun String.calculateMD5(): String {
    val dgst = MessageDigest.getInstance("MD5")
    dgst.update((this + "MD5_SALT_PLACEHOLDER").toByteArray())
    val digest = dgst.digest()
    val sb = StringBuilder()
    for (b in digest) {
        // Masking keeps each byte unsigned and padding keeps two digits: byte -1 becomes "ff" and
        // byte 10 becomes "0a", giving 32 characters in all.
        val hex = Integer.toHexString(b.toInt() and HEX_INT)
        var i = hex
        while (i.length < 2) {
            i = "0$i"
        }
        sb.append(i)
    }
    return sb.toString()
}

private const val HEX_INT = 0xFF
