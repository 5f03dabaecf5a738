/*
 * Decrypts AES-GCM data with keys held in the AndroidKeyStore under a unique id, using the IV
 * saved at encryption time and a 128-bit tag. checkCipherValid tells whether the key can still be
 * used, and decryptData decrypts in one step. decryptWithAuth only prepares a cipher and passes it
 * to a callback, which can later hand it to decrypt. removeAndroidKeyStoreKey deletes the key,
 * after which checkCipherValid returns false for that id.
 */
package ru.calrerel.dbosme.core.security

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import java.nio.charset.Charset
import java.security.Key
import java.security.UnrecoverableKeyException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.GCMParameterSpec

/**
 * Класс для расшифровывания данных
 */
class Decryptor(context: Context) : BaseCrypto(context) {

    /**
     * Получения секретного ключа из хранилища (на основе unique-id)
     */
    private fun getSecretKey(uniqueId: String): Key? {
        return keyStore.getKey(uniqueId, null)
    }

    /**
     * Проверка валидность алгоритма расшифровывания данных (в случае биометрии)
     */
    fun checkCipherValid(uniqueId: String, iv: ByteArray): Boolean {
        val c = Cipher.getInstance(AES_TRANSFORMATION)
        keyStore.load(null)

        try {
            // A missing alias, a key invalidated by the platform or an unrecoverable key all yield
            // false; only a successful init yields true.
            val key = getSecretKey(uniqueId) ?: return false
            c.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        } catch (e: KeyPermanentlyInvalidatedException) {
            return false
        } catch (e: UnrecoverableKeyException) {
            return false
        }

        return true
    }

    /**
     * Непосредственное расшифровывания данных
     */
    fun decrypt(encryptedData: ByteArray, cipher: Cipher): String {
        val bytes = cipher.doFinal(encryptedData)
        return String(bytes, Charset.forName("UTF-8"))
    }

    /**
     * Расшифровываем данные без проверки пользователя отпечатком пальца
     */
    fun decryptData(uniqueId: String, encryptedData: ByteArray, ivBuff: ByteArray): String {
        var result = ""
        // If doFinal fails the GCM tag check or the block size check, the error is caught and the
        // result stays empty.
        try {
            val c = Cipher.getInstance(AES_TRANSFORMATION)
            c.init(Cipher.DECRYPT_MODE, getSecretKey(uniqueId), GCMParameterSpec(128, ivBuff))
            result = decrypt(encryptedData, c)
        } catch (e: IllegalBlockSizeException) {
        } catch (e: BadPaddingException) {
        }

        return result
    }

    /**
     * Делаем расшифровывание данных с дополнительной проверкой отпечатка пальца
     */
    fun decryptWithAuth(uniqueId: String, ivBuff: ByteArray, success: (cipher: Cipher) -> Unit) {
        val c = Cipher.getInstance(AES_TRANSFORMATION)
        c.init(Cipher.DECRYPT_MODE, getSecretKey(uniqueId), GCMParameterSpec(128, ivBuff))
        success(c)
    }

    /**
     * Удаляем данные шифрования из KeyStore
     */
    fun removeAndroidKeyStoreKey(uniqueId: String) {
        keyStore.deleteEntry(uniqueId)
    }

}
