/*
 * Trust manager that first tries a key store built from bundled certificates and then falls back
 * to the platform's default trust store. The companion loads raw resources into an
 * alias-to-certificate map and wraps any trust manager in a TLS socket factory. The constructor
 * turns that map into the custom manager, and each check delegates to the custom manager before
 * the default one.
 */
package com.ru.stream.mtsquestionnaire.data.network.https

import android.content.Context
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Реализация валидации сертификатов.
 * Поддерживаемые форматы сертификатов: X.509.
 * Сначала сертификат проверяется пользовательскими сертификатами, затем системными.
 *
 * Для подключения пользовательских сертификатов, следуйте шагам:
 * 1 Конвертируем сертификат в формат X.509 (можно скачать в браузере).
 * 2 Кладем его в папку `res/raw` проекта.
 * 3 Добавляем его в `certMap` в [SslSupport]
 */
class ComboTrustManagerImpl(
    selfSignedCerts: Map<String, Certificate>
) : X509TrustManager {

    companion object {

        const val SSL_PROTOCOL = "TLS"
        const val X509_FACTORY_TYPE = "X.509"

        /**
         * Маппим [rawMap] в X509 сертификаты для [context].
         */
        fun createCertificateMap(rawMap: Map<String, Int>, context: Context): Map<String, Certificate> {
            val certificateFactory = CertificateFactory.getInstance(X509_FACTORY_TYPE)
            // Each resource stream is closed by use after parsing, and a resource that fails to
            // parse aborts the whole map. For example, "winCA" to R.raw.winca yields "winCA"
            // mapped to the parsed certificate, and "winCA" is later used as its key-store alias.
            return rawMap.asIterable().associateTo(mutableMapOf()) { (alias, id) ->
                val cert = context.resources.openRawResource(id).use { ins ->
                    certificateFactory.generateCertificate(ins)
                }
                alias to cert
            }
        }

        /**
         * Создает сокет фактори для [trustManager].
         */
        fun getSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory =
            SSLContext.getInstance(SSL_PROTOCOL)
                .apply { init(null, arrayOf(trustManager), null) }
                .socketFactory
    }

    private val defaultTm: X509TrustManager
    private val customTm: X509TrustManager

    init {
        // Passing a null KeyStore makes the factory use the system trust store. The first
        // X509TrustManager is kept, and first() throws if there is none.
        defaultTm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance(X509TrustManager::class.java)
            .first()
        // load(null, null) creates an empty key store, which must happen before entries can be
        // set.
        customTm = KeyStore.getInstance(KeyStore.getDefaultType())
            .apply { load(null, null) }
            .apply {
                selfSignedCerts.asIterable().forEach { (alias, cert) ->
                    setCertificateEntry(alias, cert)
                }
            }
            .let { keyStore ->
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(keyStore) }
                    .trustManagers
                    .filterIsInstance(X509TrustManager::class.java)
                    .first()
            }
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            // Only a CertificateException triggers the fallback, so a chain passes if either store
            // trusts it. If both reject the chain, the default manager's exception reaches the
            // caller.
            customTm.checkClientTrusted(chain, authType)
        } catch (ce: CertificateException) {
            defaultTm.checkClientTrusted(chain, authType)
        }
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            // Same fallback as for clients: a CertificateException from the custom store hands the
            // chain to the default store.
            customTm.checkServerTrusted(chain, authType)
        } catch (ce: CertificateException) {
            defaultTm.checkServerTrusted(chain, authType)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        val customIssuers = customTm.acceptedIssuers
        val defaultIssuers = defaultTm.acceptedIssuers
        // Custom issuers come first, and duplicates present in both stores are kept.
        return customIssuers + defaultIssuers
    }
}
