// Part of the stand-in for the Mellelor chat SDK (see Mellelor.kt): JSON over HTTP to the chat server.
package ru.mellelor.android.sdk

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

internal class ChatHttp(private val base: String, private val location: String) {
    val gson = Gson()

    fun get(path: String): JsonObject = call(path, "GET", null, null, null)

    fun post(path: String, body: JsonObject): JsonObject = call(path, "POST", body.toString().toByteArray(), null, null)

    fun upload(path: String, file: File, progress: (Long) -> Unit): JsonObject = call(path, "POST", null, file, progress)

    fun message(json: JsonElement): Message = gson.fromJson(json, Message::class.java)

    private fun call(path: String, method: String, body: ByteArray?, file: File?, progress: ((Long) -> Unit)?): JsonObject {
        val sep = if (path.contains('?')) '&' else '?'
        val connection = URL("$base$path${sep}location=$location").openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            if (body != null || file != null) {
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(body?.size?.toLong() ?: file!!.length())
                connection.outputStream.use { out ->
                    if (body != null) out.write(body) else file!!.inputStream().use { input ->
                        val buffer = ByteArray(8192)
                        var sent = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            sent += n
                            progress?.invoke(sent)
                        }
                    }
                }
            }
            if (connection.responseCode != 200) throw IOException("HTTP ${connection.responseCode}")
            return connection.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
        } finally {
            connection.disconnect()
        }
    }
}
