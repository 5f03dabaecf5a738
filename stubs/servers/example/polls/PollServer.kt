// Stand-in for the poll server (polls.example). Answers the SDK's configuration request with
// `config` and its poll request with the poll set for one of the sent events ({"poll": {url, ttl}}),
// or with an empty object when none applies; keeps every request it took.
package example.polls

import com.sun.net.httpserver.HttpExchange
import example.StandInNetwork
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class PollServer {
    class Request(val path: String, val query: String, val client: String?, val body: JSONObject)

    val requests = LinkedBlockingQueue<Request>()
    @Volatile var config = JSONObject().put("eventRegistrationTimeout", 10).put("requestInterval", 1)
    /** Event id to the address of the poll offered for it. */
    val polls = mutableMapOf<String, String>()
    @Volatile var pollTtl = 600L

    private val server = StandInNetwork.httpsServer()

    fun start(): PollServer {
        server.createContext("/api/client/v1/") { exchange -> handle(exchange) }
        server.start()
        StandInNetwork.route(HOST, server.address.port)
        return this
    }

    fun stop() {
        StandInNetwork.unroute(HOST)
        server.stop(0)
    }

    /** The next request to path, or null when none comes within the timeout. */
    fun await(path: String, seconds: Long = 10): Request? {
        while (true) {
            val request = requests.poll(seconds, TimeUnit.SECONDS) ?: return null
            if (request.path == path) return request
        }
    }

    private fun handle(exchange: HttpExchange) {
        val body = JSONObject(String(exchange.requestBody.readBytes()))
        val path = exchange.requestURI.path
        requests.add(Request(path, exchange.requestURI.query.orEmpty(), exchange.requestHeaders.getFirst(CLIENT_HEADER), body))
        val answer = when (path) {
            "/api/client/v1/configuration" -> JSONObject().put("config", config)
            "/api/client/v1/polls" -> {
                val events = body.getJSONArray("events")
                val url = synchronized(polls) { (0 until events.length()).firstNotNullOfOrNull { polls[events.getString(it)] } }
                if (url == null) JSONObject() else JSONObject().put("poll", JSONObject().put("url", url).put("ttl", pollTtl))
            }
            else -> return StandInNetwork.reply(exchange, 404, "{}")
        }
        StandInNetwork.reply(exchange, 200, answer.toString())
    }

    companion object {
        const val HOST = "polls.example"
        const val CLIENT_HEADER = "X-CLIENT-dddc7560"
    }
}
