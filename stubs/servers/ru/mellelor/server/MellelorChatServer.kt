// Stand-in for the Mellelor chat server that the SDK stand-in (stubs/libs/mellelor-sdk) talks to: keeps the
// visitor's messages, answers history pages and hands out events; the operator's side is driven by the test.
package ru.mellelor.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class MellelorChatServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"

    val messages = mutableListOf<JsonObject>()
    val drafts = mutableListOf<String?>()
    val keyboardResponses = mutableListOf<Pair<String, String>>()
    private val events = mutableListOf<JsonObject>()
    private val files = mutableMapOf<String, ByteArray>()
    private var chatState = "NONE"
    private var operator: JsonObject? = null
    private var nextId = 1

    /** When set, keyboard replies are refused with a server error. */
    var refuseKeyboard = false

    init {
        server.createContext("/") { ex -> synchronized(this) { handle(ex) } }
        server.start()
    }

    val visitorTexts get() = synchronized(this) { messages.filter { it["type"].asString == "VISITOR" }.map { it["text"].asString } }

    private fun handle(ex: HttpExchange) {
        val q = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val bytes = ex.requestBody.readBytes()
        val body = if (ex.requestURI.path == "/files" || bytes.isEmpty()) JsonObject() else JsonParser.parseString(String(bytes)).asJsonObject
        val path = ex.requestURI.path
        val answer: Any = when {
            path == "/session" -> state()
            path == "/events" -> JsonObject().apply { add("events", JsonArray().apply { events.filter { it["seq"].asLong > q["after"]!!.toLong() }.forEach(::add) }) }
            path == "/typing" -> JsonObject().also { drafts += body["draft"]?.takeUnless { it.isJsonNull }?.asString }
            path == "/chat/start" -> JsonObject().also {
                setChatState("QUEUE")
                visitor("VISITOR", "s${nextId}", body["text"].asString, null)
            }
            path == "/messages" -> JsonObject().also { visitor("VISITOR", body["clientSideId"].asString, body["text"].asString, null) }
            path == "/files" -> JsonObject().also {
                val id = q["clientSideId"]!!
                files["$id/${q["name"]}"] = bytes
                visitor("FILE_FROM_VISITOR", id, "", attachment("$url/files/$id/${q["name"]}", q["name"]!!, q["type"]!!, bytes.size))
            }
            path.startsWith("/files/") -> files[path.removePrefix("/files/")] ?: ByteArray(0)
            path == "/keyboard" && refuseKeyboard -> return ex.sendResponseHeaders(500, -1)
            path == "/keyboard" -> JsonObject().also {
                val message = messages.first { it["serverSideId"]?.asString == body["requestMessageId"].asString }
                keyboardResponses += body["requestMessageId"].asString to body["buttonId"].asString
                change(message) {
                    it["keyboard"].asJsonObject.addProperty("state", "COMPLETED")
                    it["keyboard"].asJsonObject.add("keyboardResponse", JsonObject().apply { addProperty("buttonId", body["buttonId"].asString) })
                }
            }
            path == "/history" -> {
                val end = q["before"]?.let { b -> messages.indexOfFirst { it["clientSideId"].asJsonObject["value"].asString == b } } ?: messages.size
                val page = messages.subList(maxOf(0, end - q["limit"]!!.toInt()), maxOf(0, end))
                JsonObject().apply {
                    add("messages", JsonArray().apply { page.forEach(::add) })
                    addProperty("oldest", page.firstOrNull()?.get("clientSideId")?.asJsonObject?.get("value")?.asString)
                }
            }
            else -> return ex.sendResponseHeaders(404, -1)
        }
        val out = if (answer is ByteArray) answer else answer.toString().toByteArray()
        ex.sendResponseHeaders(200, out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    private fun state() = JsonObject().apply {
        addProperty("seq", events.size.toLong())
        addProperty("chatState", chatState)
        add("operator", operator)
    }

    private fun event(kind: String, fill: JsonObject.() -> Unit = {}) {
        events += state().apply { addProperty("seq", events.size + 1L); addProperty("kind", kind); fill() }
    }

    private fun message(type: String, clientSideId: String, text: String) = JsonObject().apply {
        add("clientSideId", JsonObject().apply { addProperty("value", clientSideId) })
        addProperty("serverSideId", "srv${nextId++}")
        addProperty("type", type)
        addProperty("text", text)
        addProperty("time", System.currentTimeMillis())
        addProperty("sendStatus", "SENT")
        addProperty("isReadByOperator", false)
        addProperty("isSavedInHistory", true)
    }

    private fun add(message: JsonObject) {
        messages += message
        event("added") { add("message", message) }
    }

    private fun visitor(type: String, clientSideId: String, text: String, attachment: JsonObject?) =
        add(message(type, clientSideId, text).apply { add("attachment", attachment) })

    private fun attachment(fileUrl: String, name: String, type: String, size: Int) = JsonObject().apply {
        addProperty("state", "READY")
        add("fileInfo", JsonObject().apply {
            addProperty("url", fileUrl)
            addProperty("fileName", name)
            addProperty("contentType", type)
            addProperty("size", size)
            if (type.startsWith("image/")) add("imageInfo", JsonObject().apply {
                addProperty("width", 400); addProperty("height", 300); addProperty("thumbUrl", fileUrl)
            })
        })
    }

    private fun change(message: JsonObject, edit: (JsonObject) -> Unit) {
        val before = message.deepCopy()
        edit(message)
        event("changed") { add("before", before); add("message", message.deepCopy()) }
    }

    // The operator's side, driven by tests.

    fun operatorSays(text: String, name: String = "Operator") = synchronized(this) {
        add(message("OPERATOR", "o${nextId}", text).apply { addProperty("senderName", name) })
    }

    fun operatorSendsFile(name: String, type: String, content: ByteArray) = synchronized(this) {
        val id = "o${nextId}"
        files["$id/$name"] = content
        add(message("FILE_FROM_OPERATOR", id, "").apply { add("attachment", attachment("$url/files/$id/$name", name, type, content.size)) })
    }

    fun operatorKeyboard(vararg buttons: Pair<String, String>) = synchronized(this) {
        add(message("KEYBOARD", "k${nextId}", "").apply {
            add("keyboard", JsonObject().apply {
                addProperty("state", "PENDING")
                add("buttons", JsonArray().apply {
                    add(JsonArray().apply { buttons.forEach { (id, text) -> add(JsonObject().apply { addProperty("id", id); addProperty("text", text) }) } })
                })
            })
        })
    }

    fun operatorTyping(typing: Boolean) = synchronized(this) { event("typing") { addProperty("typing", typing) } }

    fun assignOperator(name: String) = synchronized(this) {
        operator = JsonObject().apply { addProperty("name", name) }
        event("operator")
        setChatState("CHATTING")
    }

    fun setChatState(state: String) = synchronized(this) {
        chatState = state
        event("state")
    }

    /** The operator reads every visitor message. */
    fun readAll() = synchronized(this) {
        messages.filter { it["type"].asString.endsWith("VISITOR") && !it["isReadByOperator"].asBoolean }
            .forEach { m -> change(m) { it.addProperty("isReadByOperator", true) } }
    }

    override fun close() = server.stop(0)
}
