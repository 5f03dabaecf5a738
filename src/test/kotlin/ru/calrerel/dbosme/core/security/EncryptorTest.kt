/*
 * Tests Encryptor and Decryptor over the in-memory keystore that TestAndroidKeyStore installs. One
 * test stores an encrypted refresh token through SecureRepository and reads it back. The other
 * encrypts a PIN through the cipher-callback API. It checks that altered bytes, or a key replaced
 * under the same alias, decrypt to an empty string rather than throwing.
 */
package ru.calrerel.dbosme.core.security

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.core.storage.SecureRepository

@RunWith(RobolectricTestRunner::class)
class EncryptorTest {

    init {
        // Runs in the constructor, so the provider is in place before any test method creates an
        // Encryptor.
        TestAndroidKeyStore.install()
    }

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun refreshTokenIsStoredEncryptedAndReadBack() {
        val encrypted = Encryptor(context).encryptData("refresh", "rt-0f9a8b")
        val repository: ISecureRepository = SecureRepository(context)
        repository.saveEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN, SecureEntity(encrypted.encrypt, encrypted.encryptCipher, "refresh"))

        val saved = repository.getEncryptData(SecureEntity.KEY_PREF_REFRESH_TOKEN)!!
        // The stored bytes must not be the plain token.
        assertNotEquals("rt-0f9a8b", String(saved.encrypted))
        assertEquals("rt-0f9a8b", Decryptor(context).decryptData(saved.alias, saved.encrypted, saved.ivBuffer))
    }

    @Test
    fun pinWithBiometricCipherDecryptsAndTamperedDataGivesEmpty() {
        var pin: EncryptData? = null
        val encryptor = Encryptor(context)
        // The callback receives the cipher to use, and the result is captured from inside it.
        encryptor.encryptWithAuth("pin_finger") { cipher -> pin = encryptor.encrypt("2580", cipher) }
        val decryptor = Decryptor(context)
        var decrypted = ""
        decryptor.decryptWithAuth("pin_finger", pin!!.encryptCipher) { cipher -> decrypted = decryptor.decrypt(pin!!.encrypt, cipher) }
        assertEquals("2580", decrypted)

        // Changing one byte of the ciphertext is enough for decryptData to return an empty string.
        val tampered = pin!!.encrypt.copyOf().also { it[0] = (it[0] + 1).toByte() }
        assertEquals("", decryptor.decryptData("pin_finger", tampered, pin!!.encryptCipher))
        // A new key under the same alias no longer opens the old data.
        encryptor.encryptData("pin_finger", "0000")
        assertEquals("", decryptor.decryptData("pin_finger", pin!!.encrypt, pin!!.encryptCipher))
    }
}
