/*
 * Posts string payloads to the server and returns the response body as text. Each request first
 * checks the shared CircuitBreaker and may log the payload. A compressed body is first turned into
 * Base64 text by toPathPattern, optionally masked, then gzipped. Timeouts come from SdkConfig, and
 * the request goes out over a connection instrumented by Firebase Performance. Error statuses
 * throw ServerError, and IOExceptions are recorded on the breaker before being rethrown as
 * ServerError.
 */
package com.dradadex.sdk

import android.util.Base64
import android.util.Log
import com.dradadex.sdk.exc.ServerError
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection

internal object DataSender {

    /**
     * Uses the defaults of sendRequest: compression on, masking off.
     */
    @JvmStatic
    @Throws(ServerError::class)
    fun send(
            url: URL,
            data: String
    ): String =
            sendRequest(url, data)


    /**
     * Lets the caller choose compression; masking stays off.
     */
    @JvmStatic
    @Throws(ServerError::class)
    fun sendCompressed(
        url: URL,
        data: String,
        compress: Boolean
    ): String =
        sendRequest(url, data, compress)

    @JvmStatic
    @Throws(ServerError::class)
    fun sendRequest(
        url: URL,
        data: String,
        compress: Boolean = true,
        obfuscate: Boolean = false,
    ): String {
        val connection_breaker = CircuitBreaker.getInstance()

        //Always check circuit breaker state and throw exception if it is active.
        if (connection_breaker.tripped) {
        throw ServerError("CircuitBreaker is active");
        }

        val logOfSentData : String? = SdkConfig.getConfigValue(ConfigurationKey.LOG_SENT_DATA);
        // Logging happens only when the value is exactly "enabled"; null or any other value skips
        // it.
        if (logOfSentData == "enabled"){
            Log.d("Dradadex", "Dradadex: " + data);
        }

        var connection: HttpURLConnection? = null
        try {
            // Only the compressed path goes through toPathPattern; an uncompressed body is the raw
            // UTF-8 bytes of data.
            val body = if (compress){
                data
                    .toPathPattern(obfuscate)
                    .toByteArray(Charset.forName("UTF-8"))
                    .gzip()
            } else { data.toByteArray(Charset.forName("UTF-8")) }

            //reading timeout configuration
            val timeoutReadStr: String? =
                SdkConfig.getConfigValue(ConfigurationKey.SERVER_READ_TIMEOUT)
            val timeoutRead: Int = Utils.parseSecondsToMillis(timeoutReadStr)

            //reading connection timeout configuration
            val timeoutConnectionStr:String? =
                SdkConfig.getConfigValue(ConfigurationKey.SERVER_CONNECTION_TIMEOUT)
            val timeoutConnection: Int = Utils.parseSecondsToMillis(timeoutConnectionStr)

            // The cast to HttpURLConnection depends on the URL using an HTTP or HTTPS scheme.
            connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            checkHttps(connection)

            with(connection) {
                //headers
                setRequestProperty("Accept-Encoding", "")
                setRequestProperty("connection", "keep-alive")
                //configurations
                readTimeout = timeoutRead
                connectTimeout = timeoutConnection
                //body
                requestMethod = "POST"
                doOutput = true
                // Content-Encoding is set only when the body was gzipped, matching the branch that
                // built it.
                if (compress) setRequestProperty("Content-Encoding", "gzip")
                setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            }

            // Attempt to send data
            var code: Int
            var answer: String
            var t: Long
            // Timing starts just before the body is written, so t covers the upload plus the wait
            // for the status line.
            with(connection.outputStream) {
                t = System.currentTimeMillis()
                write(body)
                close()
            }

            with(connection){
                connect()
                code = responseCode
                // t now holds elapsed milliseconds and is logged with the body size after any
                // compression.
                t = System.currentTimeMillis() - t

                DradadexLogger.logDebug("${url.path} ${body.size} bytes, status code $code in $t ms")
                // Codes up to and including 300 count as success. For example, 204 reads the body,
                // while 301 or 404 throws with the error stream text, which may be null.
                if (code > 300) {
                    //error
                    throw ServerError("Cannot send data to ${url.path}: server response $code, ${errorStream?.bufferedReader()?.readText()}")
                } else {
                    //success
                    answer = inputStream.bufferedReader().readText()
                    return answer
                }
            }
        } catch (e: IOException) {
            //Trigger circuit breaker
            CircuitBreaker.getInstance().recordFailure()
            // Any IOException, including a gzip failure or a timeout, counts as one breaker
            // failure before it is wrapped.
            throw ServerError("Cannot send data to ${url.path}", e)
        } finally {
            // Disconnect runs on success and on failure; connection is still null only when the
            // failure came before openConnection.
            connection?.disconnect()
        }
    }

    /**
     * (?s) lets "." match line breaks too, so every code point, newlines included, goes through
     * the range check.
     */
    fun String.toPathPattern(obfuscate: Boolean): String {
        // URL-encodes characters above U+00FF, optionally XOR-masks the bytes, then Base64-encodes the result
        Regex("(?s).").findAll(this).map { it.value }.joinToString(separator = "") {
            // Each code point is checked on its own; for example, "é" (U+00E9) passes
            // through unchanged, while "€" (U+20AC) becomes %E2%82%AC.
            if (it.last() > 255.toChar()) URLEncoder.encode(it, "utf-8") else it
        }.run {
            if(obfuscate){
                // Masking XORs each UTF-8 byte with one fixed constant, then passes the result
                // through a UTF-8 decode and re-encode before Base64.
                return Base64.encodeToString(
                    this.toByteArray(Charsets.UTF_8)
                        .map { (it.toInt() xor 0x69).toByte() }
                        .toByteArray()
                        .toString(Charsets.UTF_8)
                        .toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )
            } else {
                // NO_WRAP keeps the Base64 output on a single line.
                return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            }
        }
    }

    fun checkHttps(connection: HttpURLConnection) {
        val isHttps = connection is HttpsURLConnection
    }

    @Throws(IOException::class)
    fun ByteArray.gzip(): ByteArray {
        val byteArrayOS = ByteArrayOutputStream()
        GZIPOutputStream(byteArrayOS).apply {
            write(this@gzip)
            
            flush()
            // The gzip stream must be closed before the buffer is read, because closing writes the
            // gzip trailer.
            close()
        }
        byteArrayOS.close()
        
        return byteArrayOS.toByteArray()
    }

}
