/*
 * Holds two key stores for subclasses: the platform AndroidKeyStore, used by Encryptor and
 * Decryptor, and a software key store saved to a file in the app's files directory. AES-256 keys
 * are generated in software and put into the file-backed store under an alias with a password. The
 * whole store is then rewritten to disk, and the same alias and password read a key back.
 */
package ru.calrerel.dbosme.core.security

import android.content.Context
import android.security.keystore.KeyProperties
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

open class BaseCrypto(context: Context) {

    companion object {
        const val ANDROID_KEY_STORE = "AndroidKeyStore"
        const val AES_TRANSFORMATION = "AES/GCM/NoPadding"
    }

    var keyStore: KeyStore = initKeyStore()
    /**
     * Declared before defaultKeyStore because property initializers run in order, and
     * createDefaultKeyStore reads this file.
     */
    private val defaultKeyStoreFile: File = File(context.filesDir, "default_keystore")
    val defaultKeyStore: KeyStore = createDefaultKeyStore()

    private fun createDefaultKeyStore(): KeyStore {
        val ks = KeyStore.getInstance(KeyStore.getDefaultType())
        // On first run there is no file, so an empty store is created; later runs reload the
        // entries written by createDefaultKeyStoreSymmetricKey.
        if (!defaultKeyStoreFile.exists()) {
            ks.load(null)
        } else {
            FileInputStream(defaultKeyStoreFile).use { fis -> ks.load(fis, null) }
        }
        return ks
    }

    private fun initKeyStore(): KeyStore {
        keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        keyStore.load(null)
        return keyStore
    }

    private fun obtainKeyGenerator(): KeyGenerator {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        keyGenerator.init(256)
        return keyGenerator
    }

    /**
     * Делаем Symmetric ключ в KeyStore
     */
    fun createDefaultKeyStoreSymmetricKey(alias: String, keyPassword: String) {
        val key = obtainKeyGenerator().generateKey()
        val entry = KeyStore.SecretKeyEntry(key) // Store the key in KeyStore

        // An existing entry under the same alias is replaced, and then the file is overwritten
        // with the whole store, so every entry survives restarts.
        defaultKeyStore.setEntry(alias, entry, KeyStore.PasswordProtection(keyPassword.toCharArray()))
        FileOutputStream(defaultKeyStoreFile).use { fos ->
            defaultKeyStore.store(fos, keyPassword.toCharArray())
        }
    }

    /**
     * Получем Symmetric ключ из KeyStore
     */
    fun getDefaultKeyStoreSymmetricKey(alias: String, keyPassword: String): SecretKey? {
        return try {
            defaultKeyStore.getKey(alias, keyPassword.toCharArray()) as SecretKey?
        } catch (e: UnrecoverableKeyException) {
            null
        }
    }

}
