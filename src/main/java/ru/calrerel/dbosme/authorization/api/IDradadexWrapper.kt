package ru.calrerel.dbosme.authorization.api

/**
 * Declares fingerprint initialization and sending, optionally forced, plus reading a tid string.
 */
interface IDradadexWrapper {

    fun initializeAndSendFingerprint(isForce: Boolean)

    fun getTid(): String
}
