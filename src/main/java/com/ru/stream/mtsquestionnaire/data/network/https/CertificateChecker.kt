/*
 * Three overloads check either an X.509 chain with its auth type or an Android SslCertificate,
 * with or without an auth type, and each returns a CheckResult.
 */
package com.ru.stream.mtsquestionnaire.data.network.https

import android.net.http.SslCertificate
import java.security.cert.X509Certificate

/**
 * Валидатор сертификатов
 */
interface CertificateChecker {
    fun checkCertificate(certChain: Array<X509Certificate>, authType: String): CheckResult
    fun checkCertificate(sslCertificate: SslCertificate): CheckResult
    fun checkCertificate(sslCertificate: SslCertificate, authType: String): CheckResult
}
