/*
 * Encrypts UTF-8 text with AES-GCM keys created in the AndroidKeyStore under a unique id. It
 * returns the ciphertext together with the IV the cipher chose, which Decryptor needs. encryptData
 * encrypts at once, while encryptWithAuth creates a key that requires user authentication and
 * hands the initialized cipher to a callback, which can pass it to encrypt.
 */
package ru.calrerel.dbosme.core.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Класс для шифрования данных
 */
class Encryptor(context: Context) : BaseCrypto(context) {

    /**
     * Получения секретного ключа (на основе unique-id)
     */
    private fun getSecretKey(uniqueId: String, userAuth: Boolean): SecretKey {
        // A new key is generated under uniqueId on every call and replaces any earlier key with
        // that alias, so data encrypted before under the same id can no longer be decrypted.
        obtainAesAlgorithm(uniqueId, userAuth)
        return keyStore.getKey(uniqueId, null) as SecretKey
    }

    private fun obtainAesAlgorithm(uniqueId: String, userAuth: Boolean) {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGenerator.init(KeyGenParameterSpec.Builder(uniqueId,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(userAuth)
                .build())

        keyGenerator.generateKey()
    }

    /**
     * Непосредственное шифрование данных
     */
    fun encrypt(textToEncrypt: String, cipher: Cipher): EncryptData {
        val encryption = cipher.doFinal(textToEncrypt.toByteArray(Charset.forName("UTF-8")))
        // The IV stored alongside the ciphertext is the one the cipher generated during init.
        return EncryptData(encryption, cipher.iv)
    }

    /**
     * Шифруем данные без проверки пользователя отпечатком пальца
     */
    fun encryptData(uniqueId: String, textToEncrypt: String): EncryptData {
        val c = Cipher.getInstance(AES_TRANSFORMATION)
        c.init(Cipher.ENCRYPT_MODE, getSecretKey(uniqueId, false))
        return encrypt(textToEncrypt, c)
    }

    /**
     * Делаем шиврование данных с дополнительной проверкой отпечатка пальца
     */
    fun encryptWithAuth(uniqueId: String, success: (cipher: Cipher) -> Unit) {
        val c = Cipher.getInstance(AES_TRANSFORMATION)
        c.init(Cipher.ENCRYPT_MODE, getSecretKey(uniqueId, true))
        success(c)
    }

}
