/*
 * Wraps a platform SslError in an exception whose message is the error's text.
 */
package ru.calrerel.dbosme.auth.view

import android.net.http.SslError

class AuthSslException(sslError: SslError) : Exception(sslError.toString())
