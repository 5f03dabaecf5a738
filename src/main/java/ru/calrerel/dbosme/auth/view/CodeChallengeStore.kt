package ru.calrerel.dbosme.auth.view

import java.util.UUID

internal class CodeChallengeStore(private val stringEncoder: StringEncoder) {

    /**
     * This stays empty until obtainCodeChallenge runs. Each call replaces it with a new UUID.
     */
    var codeVerifier: String = ""

    /**
     * Проверочный код.
     * Генерирует произвольную строку с помощью UUID, сохраняет её как проверочный код
     * и возвращает её закодированное значение.
     */

    fun obtainCodeChallenge(): String {
        val generateUUID = UUID.randomUUID().toString()
        codeVerifier = generateUUID
        return stringEncoder.stringEncode(generateUUID)
    }
}
