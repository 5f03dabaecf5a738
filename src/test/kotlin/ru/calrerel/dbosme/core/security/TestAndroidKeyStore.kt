/*
 * Registers a JCA provider named AndroidKeyStore. It serves a KeyStore and an AES KeyGenerator
 * that share one map from alias to key. A KeyGenerator initialised with a KeyGenParameterSpec
 * stores a random 256-bit key under the spec's alias, and KeyStore lookups by that alias return
 * the same key. Generating again under an alias overwrites the earlier key. Certificates and
 * stream load or store are accepted and ignored.
 */
package ru.calrerel.dbosme.core.security

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Robolectric has no Android keystore: tests install this small "AndroidKeyStore" provider that
 * keeps AES keys in memory under their alias.
 */
object TestAndroidKeyStore {
    /**
     * Shared by both engines and by every install. Only engineDeleteEntry removes entries, so keys
     * otherwise stay from one test to the next.
     */
    val keys = HashMap<String, Key>()

    fun install() {
        // Each Robolectric sandbox loads its own copy of these classes, so the provider is renewed.
        Security.removeProvider("AndroidKeyStore")
        // Engines are registered by class name, so the JCA creates them by reflection through
        // their no-argument constructors.
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "keystore for tests") {
            init {
                put("KeyStore.AndroidKeyStore", MemoryKeyStore::class.java.name)
                put("KeyGenerator.AES", MemoryAesKeyGenerator::class.java.name)
            }
        })
    }

    class MemoryKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Only entries given as Key objects are kept. The password and chain are dropped.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) = Unit
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = Unit
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }

    class MemoryAesKeyGenerator : KeyGeneratorSpi() {
        private lateinit var alias: String
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec fails here with ClassCastException. This
            // init must run before engineGenerateKey, because alias is a lateinit.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        /**
         * 32 random bytes make a 256-bit AES key, whatever keysize the caller passed.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

}
