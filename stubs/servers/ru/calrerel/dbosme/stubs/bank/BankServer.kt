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
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import ru.calrerel.dbosme.auth.data.LoginResponse
import ru.calrerel.dbosme.auth.data.RevokeResponse
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.featuretoggles.data.model.ConfigurationResponse
import ru.calrerel.dbosme.featuretoggles.data.model.MtsToggleConfigResponse
import java.math.BigDecimal
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealSendResponse
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealSendResponseLegacy
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.SignResult as MailSignResult
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsPreSignResponse
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsPreSignResult
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsSignResponse
import ru.calrerel.dbosme.smsconfirm.api.data.deposit.DepositSmsSignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignModelResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.appeal.AppealPreSignResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.PreSignDocsRequest
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.SignPayRuDocsRequest
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.PreSignPayRuDocResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsDocumentModel
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResponseLegacy
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignRequestResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.StatusResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.StatusResultPayRuDocResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignRequestResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillSignResponse
import ru.calrerel.dbosme.smsconfirm.data.bill.model.response.BillSignStatusResultResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelOrderResultResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelPreSignRequestResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelResultResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelSignResponse
import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelSignResultResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelDetailsResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelPreSignRequestResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_payment_cancel.model.response.SbpPaymentCancelSignResultResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response.SbpRegistrationPreSignRequestResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response.SbpRegistrationPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response.SbpRegistrationSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response.SbpRegistrationSignResultResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductApplResultResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductPreSignRequestResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductResultResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductSignResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductSignResultResponse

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
    private val authCodes = ConcurrentHashMap<String, String>()
    /** SMS codes handed out by presign calls, by otpId; the last one is what the user "received". */
    val smsCodes = ConcurrentHashMap<String, String>()
    @Volatile var lastSmsCode: String? = null

    /** Sends an "SMS" with a new code (to the log) and gives the otpId the sign call must bring back. */
    fun sms(phone: String = "79990000000"): String {
        val n = serial.incrementAndGet()
        val code = (1000 + n * 37 % 9000).toString()
        smsCodes["otp-$n"] = code
        lastSmsCode = code
        println("BankServer: SMS to $phone: code $code")
        return "otp-$n"
    }

    /** null when the code matches what presign sent for otpId, else the bank's wrong-code answer. */
    fun wrongCode(otpId: String?, pwd: String?): Reply? =
        if (otpId != null && smsCodes[otpId] == pwd) null else json(BusinessModel(1202, "Неверный код"), 400)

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

    /** As login(), but the access token is a JWT whose payload carries the user data the app reads after the SSO page. */
    fun ssoLogin(): LoginResponse {
        val login = login()
        val payload = Gson().toJson(mapOf("user_id" to login.accessToken, "user_data" to mapOf(
            "rbo_id" to "rbo-1", "organizations" to listOf(mapOf("name" to "ООО Ромашка")),
            "full_name" to mapOf("first_name" to "Иван", "middle_name" to "Иванович", "last_name" to "Иванов"))))
        val access = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray())
        accessTokens += access
        return LoginResponse(access, login.tokenType, login.refreshToken, null)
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
        on("GET", "/api/authorize", secured = false) { call ->
            val code = "code-${serial.incrementAndGet()}"
            authCodes[code] = call.query["code_challenge"].orEmpty()
            val target = "${call.query["redirect_uri"]}?code=$code&state=${call.query["state"]}"
            Reply(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=$target\"></head></html>".toByteArray(), "text/html")
        }
        on("POST", "/api/token", secured = false) { call ->
            val refresh = call.form["refresh_token"]
            val challenge = authCodes.remove(call.form["code"].orEmpty())
            when {
                call.form["grant_type"] == "refresh_token" && refresh != null && refreshTokens.remove(refresh) -> json(login())
                call.form["grant_type"] == "authorization_code" && challenge != null &&
                    challenge == codeChallenge(call.form["code_verifier"].orEmpty()) -> json(ssoLogin())
                else -> json(LoginResponse(null, null, null, "invalid_grant"), 400)
            }
        }
        on("POST", "/api/revoke", secured = false) { call -> json(RevokeResponse(refreshTokens.remove(call.form["refresh_token"]))) }
        // the service check and the feature toggles
        on("GET", "/entity-service/check/1.0/{clientSystemId}/") { json(BusinessModel()) }
        on("GET", "/entity-service/conf/1.0/{clientSystemId}/list") { json(MtsToggleConfigResponse(ConfigurationResponse(toggles.toList()))) }
        // downloads: any file put in `files`
        on("GET", "/files/{name}", secured = false) { call ->
            files[call.params["name"]]?.let { Reply(200, it, "application/octet-stream") } ?: json(BusinessModel(404, "no file"), 404)
        }

        // SMS signing: every presign "sends" a code (see sms()); every sign checks it, and what it signs is kept in store
        fun field(call: Call, key: String) = Gson().fromJson(call.body, Map::class.java)?.get(key)?.toString()
        fun part(call: Call, name: String) = Regex("name=\"$name\"[^\\n]*\\r?\\n(?:[^\\n]+\\r?\\n)*?\\r?\\n([^\\r\\n]*)").find(call.body)?.groupValues?.get(1)
        fun signed(key: String, value: Any) = value.also { store[key] = it }
        on("POST", "/entity-documents/payrudoc/1.0/{cs}/preSign") { call ->
            val docs = call.body(PreSignDocsRequest::class.java).documents.map { it.documentId }
            json(PreSignPayRuDocResponse(SignRequestResponse(docs, "crc-${docs.size}", sms(), docs.size, "79990000000")))
        }
        on("POST", "/entity-documents/payrudoc/1.1/{cs}/sign") { call ->
            val req = call.body(SignPayRuDocsRequest::class.java)
            wrongCode(req.otpId, req.pwd) ?: json(SignPayRuDocsResponse(SignResult("group-${req.otpId}",
                req.documentsIds.also { signed("payrudoc:group-${req.otpId}", it) })))
        }
        on("POST", "/entity-documents/payrudoc/1.0/{cs}/sign") { call ->
            val req = call.body(SignPayRuDocsRequest::class.java)
            wrongCode(req.otpId, req.pwd) ?: json(SignPayRuDocsResponseLegacy(SignPayRuDocsResult(req.documentsIds.size, 0,
                BigDecimal.ZERO, BigDecimal.ZERO, req.documentsIds.map { signed("payrudoc:$it", it); paidDoc(it) })))
        }
        on("GET", "/entity-documents/payrudoc/1.0/{cs}/statusResult") { call ->
            @Suppress("UNCHECKED_CAST") val ids = store["payrudoc:${call.query["groupId"]}"] as? List<String> ?: emptyList()
            json(StatusResultPayRuDocResponse(StatusResult("finished", false, ids.size, BigDecimal.ZERO, "RUB", ids.size, 0,
                BigDecimal.ZERO, "RUB", BigDecimal.ZERO, "RUB", ids.map(::paidDoc))))
        }
        on("POST", "/entity-mail/message/1.0/{cs}/presign") { json(AppealPreSignResponse(AppealPreSignModelResponse(sms(), "79990000000"))) }
        for (version in listOf("1.0", "1.1", "1.2")) on("POST", "/entity-mail/message/$version/{cs}/save") { call ->
            wrongCode(part(call, "otpId"), part(call, "pwd")) ?: signed("letter:${part(call, "otpId")}", part(call, "message").orEmpty())
                .let { if (version == "1.0") json(AppealSendResponseLegacy("letter-1")) else json(AppealSendResponse(MailSignResult("letter-1"))) }
        }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/preSign") { call ->
            json(BillPreSignResponse(BillPreSignRequestResponse("crc-bill", sms(), "79990000000")))
        }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(BillSignResponse(BillSignStatusResultResponse(
                signed("bill:${field(call, "docId")}", field(call, "docId").orEmpty()).toString(), "signed")))
        }
        on("POST", "/entity-deposit/application/1.0/{cs}/presign") { json(DepositSmsPreSignResponse(DepositSmsPreSignResult(sms(), "79990000000"))) }
        on("POST", "/entity-deposit/application/1.0/{cs}/save") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(DepositSmsSignResponse(
                DepositSmsSignResult("deposit-1").also { signed("deposit:${field(call, "depCode")}", call.body) }, "Вклад открыт"))
        }
        on("POST", "/entity-documents/payrudoc/cancel/1.0/{cs}/presign") { json(PaymentCancelPreSignResponse(PaymentCancelPreSignRequestResponse(sms(), "79990000000"))) }
        on("POST", "/entity-documents/payrudoc/cancel/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(PaymentCancelSignResponse(PaymentCancelSignResultResponse(
                signed("cancel:${field(call, "documentId")}", "cancel-1").toString())))
        }
        on("GET", "/entity-documents/payrudoc/cancel/1.0/{cs}/result") { call ->
            json(PaymentCancelResultResponse(PaymentCancelOrderResultResponse(call.query["id"].orEmpty(), "finished", "Платёж отозван")))
        }
        on("GET", "/entity-sbp/payment/2.0/{cs}") { json(SbpPaymentCancelDetailsResponse("refunded")) }
        on("POST", "/entity-sbp/payment/refund/1.0/{cs}/presign") { json(SbpPaymentCancelPreSignResponse(SbpPaymentCancelPreSignRequestResponse(sms(), "79990000000"))) }
        on("POST", "/entity-sbp/payment/refund/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(SbpPaymentCancelSignResponse(SbpPaymentCancelSignResultResponse(
                signed("refund:${field(call, "id")}", "refund-1").toString())))
        }
        on("POST", "/entity-sbp/reg/1.0/{cs}/presign") {
            json(SbpRegistrationPreSignResponse(SbpRegistrationPreSignRequestResponse(sms(), "2026-12-15T00:00:00", "79990000000", "hash-reg")))
        }
        on("POST", "/entity-sbp/reg/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(SbpRegistrationSignResponse(SbpRegistrationSignResultResponse(
                signed("sbpreg:${field(call, "account")}", "order-1").toString())))
        }
        on("POST", "/entity-ved/application/1.0/{cs}/preSign") { json(VedProductPreSignResponse(VedProductPreSignRequestResponse(sms(), "79990000000"))) }
        on("POST", "/entity-ved/application/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(VedProductSignResponse(VedProductSignResultResponse(
                signed("ved:${field(call, "currency")}", "appl-1").toString())))
        }
        on("GET", "/entity-ved/application/1.0/{cs}/result") { call ->
            json(VedProductResultResponse(VedProductApplResultResponse(call.query["applId"].orEmpty(), "sent")))
        }
    }

    private fun paidDoc(id: String) = SignPayRuDocsDocumentModel(id, null, true, "1", "Получатель", "Оплата", BigDecimal.TEN, "RUB", null, false)

    override fun close() = http.stop(0)

    private companion object {
        /** PKCE S256 as the app computes it: the URL-safe Base64 of the SHA-256 hex text. */
        fun codeChallenge(verifier: String): String {
            val hex = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()).joinToString("") { "%02x".format(it) }
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hex.toByteArray())
        }

        fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
