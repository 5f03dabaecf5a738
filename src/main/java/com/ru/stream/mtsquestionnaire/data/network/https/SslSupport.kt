package com.ru.stream.mtsquestionnaire.data.network.https

import android.content.Context
import com.ru.stream.mtsquestionnaire.R
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Поддержка SSL с пользовательскими сертификатами
 */
object SslSupport {

    /**
     * Сертификаты с пользовательскими сертификатами, которых нет на телефоне.
     */
    private val certMap = mapOf(
        "winCA" to R.raw.winca,
        "mtsRoot" to R.raw.class2root,
        "gosu" to R.raw.gosu,
        "tls" to R.raw.tls_external
    )

    /**
     * Класс для кастомной валидации сертификатов.
     */
    var trustManager: X509TrustManager? = null

    /**
     * [SSLSocketFactory] с [trustManager].
     */
    var sslSocketFactory: SSLSocketFactory? = null

    /**
     * Инициализация [ComboTrustManagerImpl] в рантайме
     */
    fun initialize(context: Context) {
        // Each call builds a new trust manager from the raw resources and replaces any earlier
        // one.
        initialize(ComboTrustManagerImpl(ComboTrustManagerImpl.createCertificateMap(certMap, context)))
    }

    /**
     * Инициализация с переданным [x509TrustManager]
     */
    fun initialize(x509TrustManager: X509TrustManager) {
        // Both fields stay null until initialize runs. They are assigned together, so the factory
        // is built from the same manager.
        trustManager = x509TrustManager
        sslSocketFactory = ComboTrustManagerImpl.getSslSocketFactory(x509TrustManager)
    }
}
