/*
 * Validates certificates with a supplied X509TrustManager and reports the outcome as a CheckResult
 * instead of throwing. An Android SslCertificate is re-encoded into an X509Certificate and checked
 * as a one-element chain. "RSA" is used as the auth type when none is given.
 */
package com.ru.stream.mtsquestionnaire.data.network.https

import android.net.http.SslCertificate
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Реализация валидатора сертификатов
 */
class CertificateCheckerImpl(private val trustManager: X509TrustManager) : CertificateChecker {

    companion object {
        const val DEFAULT_AUTH_TYPE = "RSA"
        const val X509_CERT = "x509-certificate"
    }

    /**
     * Any Throwable from the trust manager, not only CertificateException, becomes Invalid
     * carrying that throwable.
     */
    override fun checkCertificate(certChain: Array<X509Certificate>, authType: String): CheckResult = try {
        trustManager.checkServerTrusted(certChain, authType)
        CheckResult.Valid
    } catch (throwable: Throwable) {
        CheckResult.Invalid(throwable)
    }

    override fun checkCertificate(sslCertificate: SslCertificate): CheckResult =
        checkCertificate(sslCertificate, DEFAULT_AUTH_TYPE)

    override fun checkCertificate(sslCertificate: SslCertificate, authType: String): CheckResult {
        // The encoded certificate bytes are read from the Bundle returned by saveState under
        // X509_CERT. They are then parsed back with an X.509 CertificateFactory. A parsing failure
        // here is thrown rather than returned as Invalid.
        val certBytes = SslCertificate.saveState(sslCertificate).getByteArray(X509_CERT)
        val cert: X509Certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(certBytes?.let(::ByteArrayInputStream)) as X509Certificate
        return checkCertificate(arrayOf(cert), authType)
    }
}
