package ru.calrerel.dbosme.core.security

/**
 * Вспомогательный класс для возврата результата шифрования
 */
class EncryptData(val encrypt: ByteArray, val encryptCipher: ByteArray)
