// Stand-in for the bank's back end (the API gateway behind api.bank.example and api.payments.example, and the SSO
// server), which can't be had here. Compiled with the tests only. A plain HTTP server on 127.0.0.1 that answers the
// app's endpoints in the shapes of the app's own request and response classes (Gson) and keeps in memory what a call
// creates, so that a later call sees it. Adding an endpoint is one `on(method, path) { ... }` line; `{name}` in a
// path matches one segment.
package ru.calrerel.dbosme.stubs.bank

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import ru.calrerel.dbosme.auth.data.LoginResponse
import ru.calrerel.dbosme.auth.data.RevokeResponse
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.featuretoggles.data.model.ConfigurationResponse
import ru.calrerel.dbosme.featuretoggles.data.model.MtsToggleConfigResponse

class BankServer : Closeable {

    class Call(val method: String, val path: String, val params: Map<String, String>, val query: Map<String, String>,
               val headers: Map<String, String>, val body: String) {
        val form: Map<String, String> by lazy { parse(body) }
        fun header(name: String): String? = headers[name.lowercase()]
        fun <T> body(type: Class<T>): T = Gson().fromJson(body, type)
    }

    class Reply(val code: Int, val body: ByteArray, val type: String = "application/json")

    private class Route(val method: String, val path: Regex, val names: List<String>, val secured: Boolean, val handler: (Call) -> Reply)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val routes = CopyOnWriteArrayList<Route>()
    private val serial = AtomicInteger()

    val url: String get() = "http://127.0.0.1:${http.address.port}"
    val calls = CopyOnWriteArrayList<Call>()
    /** What the jobs created, by the keys their endpoints choose. */
    val store = ConcurrentHashMap<String, Any>()
    val toggles: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val files = ConcurrentHashMap<String, ByteArray>()
    private val accessTokens = ConcurrentHashMap.newKeySet<String>()
    private val refreshTokens = ConcurrentHashMap.newKeySet<String>()

    /** Registers an endpoint; a later registration of the same path wins. Secured ones answer 401 to a stale token. */
    fun on(method: String, path: String, secured: Boolean = true, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        routes.add(0, Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]*)")), names, secured, handler))
    }

    fun json(body: Any?, code: Int = 200) = Reply(code, Gson().toJson(body).toByteArray())

    /** Signs a user in as the SSO would and gives the tokens the app keeps. */
    fun login(): LoginResponse {
        val n = serial.incrementAndGet()
        accessTokens += "access-$n"
        refreshTokens += "refresh-$n"
        return LoginResponse("access-$n", "Bearer", "refresh-$n", null)
    }

    /** Ends every session's access token, as the SSO does when it runs out. */
    fun expireSessions() = accessTokens.clear()

    init {
        http.createContext("/") { ex ->
            val path = ex.requestURI.rawPath
            val call = Call(ex.requestMethod, path, emptyMap(), parse(ex.requestURI.rawQuery),
                ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                ex.requestBody.readBytes().decodeToString())
            val route = routes.firstOrNull { it.method == call.method && it.path.matches(path) }
            val reply = when {
                route == null -> json(BusinessModel(404, "no endpoint $path"), 404)
                route.secured && call.header("Authorization")?.substringAfter(' ') !in accessTokens ->
                    Reply(401, ByteArray(0))
                else -> {
                    val values = route.path.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
                    route.handler(Call(call.method, path, route.names.zip(values).toMap(), call.query, call.headers, call.body)
                        .also { calls += it })
                }
            }
            ex.responseHeaders.add("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            ex.responseBody.use { it.write(reply.body) }
        }
        http.start()

        // SSO: tokens by code or refresh token, and their revocation
        on("POST", "/api/token", secured = false) { call ->
            val refresh = call.form["refresh_token"]
            when {
                call.form["grant_type"] == "refresh_token" && refresh != null && refreshTokens.remove(refresh) -> json(login())
                call.form["grant_type"] == "authorization_code" -> json(login())
                else -> json(LoginResponse(null, null, null, "expired_refresh_token"), 400)
            }
        }
        on("POST", "/api/revoke", secured = false) { call -> json(RevokeResponse(refreshTokens.remove(call.form["token"]))) }
        // the service check and the feature toggles
        on("GET", "/entity-service/check/1.0/{clientSystemId}/") { json(BusinessModel()) }
        on("GET", "/entity-service/conf/1.0/{clientSystemId}/list") { json(MtsToggleConfigResponse(ConfigurationResponse(toggles.toList()))) }
        // downloads: any file put in `files`
        on("GET", "/files/{name}", secured = false) { call ->
            files[call.params["name"]]?.let { Reply(200, it, "application/octet-stream") } ?: json(BusinessModel(404, "no file"), 404)
        }
    }

    override fun close() = http.stop(0)

    private companion object {
        fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
