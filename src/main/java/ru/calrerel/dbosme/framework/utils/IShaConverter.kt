/*
 * Declares SHA-1, SHA-512 and SHA3-512 digests named for strings and for files. Only the SHA-1
 * method declares NoSuchAlgorithmException.
 */
package ru.calrerel.dbosme.framework.utils

import java.security.NoSuchAlgorithmException

interface IShaConverter {
    @Throws(NoSuchAlgorithmException::class)
    fun calculateSha1FromString(inputString: String): String

    fun calculateSha512FromFile(inputString: String): String

    fun calculateSha512FromString(inputString: String): String

    fun calculateSha3512FromFile(inputString: String): String

    fun calculateSha3512FromString(inputString: String): String
}
