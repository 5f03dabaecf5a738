// Stand-in for the Dradadex antifraud server (af-pixel.example, and the SDK's default host
// session.tracking.example). Takes fingerprint, tracking and log events (gzip of Base64 JSON, the
// tracking text also XOR-masked with 0x69), issues and checks captchas, and answers with `reply`,
// which may carry a pushed config ("config", "config_ttl", "ignored_data"). The first event of an
// SDK session (its "tid") gets the session id the server issues ("encrypted"), unless `reply` sets one.
package example.afpixel

import com.sun.net.httpserver.HttpExchange
import example.StandInNetwork
import java.util.Base64
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.json.JSONObject

class AfPixelServer {
    class Event(val path: String, val body: JSONObject)

    val events = LinkedBlockingQueue<Event>()
    /** The answer to fingerprint, tracking and log events. */
    @Volatile var reply = JSONObject()
    /** The status of those answers; above 300 the SDK takes it as a failure. */
    @Volatile var status = 200
    /** Session ids issued, by the SDK's own tid. */
    val sessions = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** Issued captcha ids and their answers. */
    val captchas = mutableMapOf<String, String>()

    private val server = StandInNetwork.httpsServer()

    fun start(): AfPixelServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        HOSTS.forEach { StandInNetwork.route(it, server.address.port) }
        return this
    }

    fun stop() {
        HOSTS.forEach { StandInNetwork.unroute(it) }
        server.stop(0)
    }

    /** The next event sent to path, or null when none comes within the timeout. */
    fun await(path: String, seconds: Long = 10): JSONObject? {
        while (true) {
            val event = events.poll(seconds, TimeUnit.SECONDS) ?: return null
            if (event.path == path) return event.body
        }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val raw = exchange.requestBody.readBytes()
        when (path) {
            "/api/v1/captcha/generate" -> {
                val id = UUID.randomUUID().toString()
                synchronized(captchas) { captchas[id] = "4021" }
                StandInNetwork.reply(exchange, 200, JSONObject().put("captcha_id", id).put("picture", PICTURE).toString())
            }
            "/api/v1/captcha/verify" -> {
                val body = JSONObject(decode(raw, false))
                val answer = synchronized(captchas) { captchas[body.getString("captcha_id")] }
                if (answer == null) StandInNetwork.reply(exchange, 404, "{}")
                else StandInNetwork.reply(exchange, 200, JSONObject().put("verified", answer == body.getString("answer")).toString())
            }
            else -> {
                val body = JSONObject(decode(raw, path.startsWith("/v2/tracking")))
                events.add(Event(path, body))
                val answer = JSONObject(reply.toString())
                val tid = body.optString("tid", body.optString("sessionId"))
                if (!answer.has("encrypted") && tid.isNotEmpty() && !sessions.containsKey(tid)) {
                    answer.put("encrypted", sessions.getOrPut(tid) { UUID.randomUUID().toString() })
                }
                StandInNetwork.reply(exchange, status, answer.toString())
            }
        }
    }

    /** Plain JSON, or gzip of its Base64 text (of the masked bytes when masked). */
    private fun decode(raw: ByteArray, masked: Boolean): String {
        if (raw.size < 2 || raw[0] != 0x1f.toByte() || raw[1] != 0x8b.toByte()) return String(raw)
        val bytes = Base64.getDecoder().decode(GZIPInputStream(raw.inputStream()).readBytes())
        return String(if (masked) ByteArray(bytes.size) { (bytes[it].toInt() xor 0x69).toByte() } else bytes)
    }

    companion object {
        val HOSTS = listOf("af-pixel.example", "session.tracking.example")
        /** A 4x2 grey PNG. */
        const val PICTURE = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAACCAAAAABawyK/AAAADElEQVR4nGNg+A+FABP2A/1SO5xNAAAAAElFTkSuQmCC"
    }
}
