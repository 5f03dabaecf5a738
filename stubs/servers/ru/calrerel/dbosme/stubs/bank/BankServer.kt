// Stand-in for the bank's back end (the API gateway behind api.bank.example and api.payments.example, and the SSO
// server), which can't be had here. Compiled with the tests only. A plain HTTP server on 127.0.0.1 that answers the
// app's endpoints in the shapes of the app's own request and response classes (Gson) and keeps in memory what a call
// creates, so that a later call sees it. Adding an endpoint is one `on(method, path) { ... }` line; `{name}` in a
// path matches one segment.
package ru.calrerel.dbosme.stubs.bank

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import ru.calrerel.dbosme.data.TypeAdapterProviderImpl
import ru.calrerel.dbosme.corpcards.api.model.CardResponse
import ru.calrerel.dbosme.corpcards.api.model.CardsListResponse
import ru.calrerel.dbosme.corpcards.api.model.CorpDateTransaction
import ru.calrerel.dbosme.corpcards.api.model.CorpTransaction
import ru.calrerel.dbosme.corpcards.api.model.CorpTransactionsResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardCheckRequisitesResponse
import ru.calrerel.dbosme.creditbid.api.data.EventCategoryResponse
import ru.calrerel.dbosme.creditbid.api.data.EventDocumentResponse
import ru.calrerel.dbosme.creditbid.api.data.EventsCategoryResponse
import ru.calrerel.dbosme.creditbid.api.data.OfdListResponse
import ru.calrerel.dbosme.creditbid.api.data.OfdResponse
import ru.calrerel.dbosme.creditbid.domain.EventCreditType
import ru.calrerel.dbosme.deposit.api.data.AvailableAccountApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositAccountApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositCheckApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositCheckResultApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositInfoResponse
import ru.calrerel.dbosme.deposit.api.data.DepositInfoResponseModel
import ru.calrerel.dbosme.deposit.api.data.DepositListInfoResponse
import ru.calrerel.dbosme.deposit.api.data.DepositListResponseModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationPreSignResponseApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationPreSignResultApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationResponseApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationResultApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationSignResponseApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationSignResultApiModel
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.virtualcard.data.response.AvailableAccountResponse
import ru.calrerel.dbosme.virtualcard.data.response.CardSystemResponse
import ru.calrerel.dbosme.virtualcard.data.response.IssueCheckResultResponse
import ru.calrerel.dbosme.virtualcard.data.response.PreSignResultModel
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardCheckResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardIssueResultObjectResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardIssueResultResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardPreSignResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardSignResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardSignResultResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardStatusResultObjectResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardStatusResultResponse
import ru.calrerel.dbosme.select.api.data.model.response.AddressDictionaryResponse
import ru.calrerel.dbosme.select.api.data.model.response.AddressItemResponse
import ru.calrerel.dbosme.select.api.data.model.response.BankCodeListResponse
import ru.calrerel.dbosme.select.api.data.model.response.BankCodeResponse
import ru.calrerel.dbosme.select.api.data.model.response.BasisCodeListResponse
import ru.calrerel.dbosme.select.api.data.model.response.BasisCodeResponse
import ru.calrerel.dbosme.select.api.data.model.response.BccDcitionaryListResponse
import ru.calrerel.dbosme.select.api.data.model.response.BccDictionaryResponse
import ru.calrerel.dbosme.select.api.data.model.response.CodeDictionary
import ru.calrerel.dbosme.select.api.data.model.response.CodeIncomeListResponse
import ru.calrerel.dbosme.select.api.data.model.response.CodeIncomeResponse
import ru.calrerel.dbosme.select.api.data.model.response.FindReceiverResponse
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryListResponse
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryResponse
import ru.calrerel.dbosme.select.api.data.model.response.ReceiverItem
import ru.calrerel.dbosme.select.api.data.model.response.TaxStatusDictionaryListResponse
import ru.calrerel.dbosme.select.api.data.model.response.TaxStatusDictionaryResponse
import ru.calrerel.dbosme.countriessheet.data.model.FetchCountriesResponse
import ru.calrerel.dbosme.countriessheet.data.model.Country as CountriesCountry
import ru.calrerel.dbosme.restrictions.api.model.AccountRestrictionListResponse
import ru.calrerel.dbosme.restrictions.api.model.AccountRestrictionResponse
import ru.calrerel.dbosme.pdfviewer.network.PrintFormResponse
import ru.calrerel.dbosme.core.data.model.ExportResult
import ru.calrerel.dbosme.invoice.api.data.ChargesRegId
import ru.calrerel.dbosme.invoice.api.data.InvoiceChargesResponse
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
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.mainscreen.data.model.request.SendBlockRequest
import ru.calrerel.dbosme.mainscreen.data.model.response.BlockResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBanner
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBannerResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.GetBlocksResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.OrgListResponse
import ru.calrerel.dbosme.news.api.data.NewsItem
import ru.calrerel.dbosme.news.api.data.NewsListResponse
import ru.calrerel.dbosme.news.api.data.NewsResponse
import ru.calrerel.dbosme.notifications.api.data.model.ImageData
import ru.calrerel.dbosme.notifications.api.data.model.NotificationHistoryElementApiModel
import ru.calrerel.dbosme.notifications.api.data.model.NotificationHistoryResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushNotificationResponse
import ru.calrerel.dbosme.notifications.api.data.model.PushTokenResponse
import ru.calrerel.dbosme.notifications.data.model.Status as ApplicationStatus
import ru.calrerel.dbosme.notifications.data.model.StatusList
import ru.calrerel.dbosme.notifications.data.model.StatusListResponse
import ru.calrerel.dbosme.organizations.api.data.OrganizationInfoResponse
import ru.calrerel.dbosme.reaction.data.model.IncomingResult
import ru.calrerel.dbosme.reaction.data.model.ReactionIncomingResponse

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

        // Deposits: list, info, operation check, top-up and early closing (presign, sign by SMS, result)
        on("GET", "/entity-deposit/list/1.1/{cs}/") { appJson(DepositListResponseModel(listOf(deposit(store.containsKey("deposit-refill:dep-1"), store.containsKey("deposit-close:dep-1"))))) }
        for (v in listOf("1.1", "1.2")) on("GET", "/entity-deposit/info/$v/{cs}/") { appJson(DepositInfoResponseModel(depositInfo())) }
        on("GET", "/entity-deposit/operation/1.0/{cs}/check") { appJson(DepositCheckApiModel(depositCheck())) }
        for (op in listOf("transfer", "close")) {
            on("POST", "/entity-deposit/$op/1.0/{cs}/presign") { appJson(DepositOperationPreSignResponseApiModel(DepositOperationPreSignResultApiModel(sms(), "79990000000"))) }
            on("POST", "/entity-deposit/$op/1.0/{cs}/sign") { call ->
                val kind = if (op == "transfer") "refill" else "close"
                wrongCode(field(call, "otpId"), field(call, "pwd")) ?: appJson(DepositOperationSignResponseApiModel(
                    DepositOperationSignResultApiModel("$kind-1".also { signed("deposit-$kind:${field(call, "depId")}", call.body) })))
            }
            on("GET", "/entity-deposit/$op/1.0/{cs}/result") { call ->
                appJson(DepositOperationResponseApiModel(DepositOperationResultApiModel(call.query["id"].orEmpty(), "finished", "Заявка исполнена")))
            }
        }

        // Legacy credit request: OFD list, the request saved, and its status as an event the app reads and marks read
        on("GET", "/entity-credit/inquiry/1.0/{cs}/ofdlist") { json(OfdListResponse(listOf(OfdResponse("Другой ОФД", "other"), OfdResponse("ОФД-1", "ofd-1")))) }
        on("POST", "/entity-credit/inquiry/1.0/{cs}/save") { call -> json(BusinessModel().also { signed("creditbid:${field(call, "accountNumber")}", call.body) }) }
        on("POST", "/entity-event/1.0/{cs}/event") {
            json(EventsCategoryResponse(store.keys.filter { it.startsWith("creditbid:") && !store.containsKey("read:$it") }.map {
                EventCategoryResponse(it, EventCreditType.INQUIRY_STATUS_SENT, "new", EventDocumentResponse("inquiry", it.substringAfter(':')))
            }))
        }
        on("PUT", "/entity-event/1.0/{cs}/event/{id}") { call -> json(BusinessModel().also { store["read:${call.params["id"]}"] = true }) }
        // Documents, bills and pickers: dictionaries and catalog searches (filtered by the query), countries, account
        // restrictions, print forms (export then download), invoices (a search request, then its list)
        on("GET", "/entity-dbo/common/1.0/{cs}/getPaymentPriorityList") { json(PriorityDictionaryListResponse(listOf(
            PriorityDictionaryResponse("3", "Зарплата", false), PriorityDictionaryResponse("5", "Прочие платежи", true)))) }
        on("GET", "/entity-dbo/common/1.0/{cs}/incomeCodeList") { json(CodeIncomeListResponse(listOf(
            CodeIncomeResponse(1, "Зарплата и иные доходы"), CodeIncomeResponse(null, "Прочие")))) }
        on("GET", "/entity-dbo/common/1.0/{cs}/getPmtBasisCodeList") { json(BasisCodeListResponse(BasisCodeResponse(
            listOf(CodeDictionary("ТП", "Платежи текущего года")), listOf(CodeDictionary("ДЕ", "Декларация на товары"))))) }
        on("POST", "/entity-dbo/common/1.1/{cs}/getTaxStatusList") { json(TaxStatusDictionaryListResponse(listOf(
            TaxStatusDictionaryResponse("01", "Налогоплательщик — юрлицо"), TaxStatusDictionaryResponse("13", "Физлицо")))) }
        fun query(call: Call, key: String) = field(call, key).orEmpty()
        on("POST", "/entity-dbo/common/1.0/{cs}/searchBank") { call -> json(BankCodeListResponse(listOf(
            BankCodeResponse("ПАО Банк", "044525000", "30101810000000000001"), BankCodeResponse("АО Другой банк", "044525999", "30101810000000000999"))
            .filter { it.bankBIC.contains(query(call, "search")) || it.bankName.contains(query(call, "search"), true) })) }
        on("POST", "/entity-dbo/common/1.0/{cs}/searchBCCs") { call -> json(BccDcitionaryListResponse(listOf(
            BccDictionaryResponse("18210102010011000110", "НДФЛ"), BccDictionaryResponse("18210202010061010160", "Взносы"))
            .filter { it.bcc.startsWith(query(call, "search")) })) }
        on("POST", "/entity-counterparty/1.0/{cs}/findAddress") { call -> json(AddressDictionaryResponse(listOf(
            AddressItemResponse("г Москва, ул Тверская, д 1", "125009, г Москва, ул Тверская, д 1"))
            .filter { it.value.contains(query(call, "query"), true) })) }
        on("POST", "/entity-counterparty/1.0/{cs}/findReceiver") { call -> json(FindReceiverResponse(listOf(
            ReceiverItem("ООО Ромашка", "ООО Ромашка", "7700000000", "770001001", "Москва", null, null, null, null, null, null, null, null))
            .filter { it.receiverInn.orEmpty().startsWith(query(call, "query")) || it.value.contains(query(call, "query"), true) })) }
        on("GET", "/entity-vedcommon/payment/1.0/{cs}/list") { call -> json(FetchCountriesResponse(listOf(
            CountriesCountry("ARE", "Объединённые Арабские Эмираты", "United Arab Emirates"), CountriesCountry("CHN", "Китай", "China"))
            .filter { it.name.contains(call.query["searchString"].orEmpty(), true) })) }
        on("POST", "/entity-dbo/accounts/1.0/{cs}/getAccountRestrictions") { call -> json(AccountRestrictionListResponse(listOf(
            AccountRestrictionResponse(field(call, "accountNumber"), java.math.BigDecimal(1000), java.math.BigDecimal(500),
                "Решение налогового органа", null, "Приостановление операций", "2026-12-01", "block")))) }
        on("POST", "/entity-print/export/1.0/{cs}/document") { call ->
            val name = "print-${serial.incrementAndGet()}.pdf".also { files[it] = PDF; store["print:${field(call, "documentId")}"] = it }
            json(PrintFormResponse(ExportResult(name, "2026-12-31")))
        }
        on("GET", "/entity-print/{name}", secured = false) { call -> Reply(200, files[call.params["name"]] ?: PDF, "application/pdf") }
        on("POST", "/entity-charges/1.0/{cs}/request") { json(InvoiceChargesResponse(ChargesRegId("charges-${serial.incrementAndGet()}"))) }
        on("POST", "/entity-charges/1.0/{cs}/list") { json(mapOf("errorCode" to 0, "count" to 1, "chargesList" to listOf(mapOf(
            "chargeDate" to "2026-12-01", "amount" to 1500, "chargeType" to "tax", "chargeTypeName" to "Налог", "chargeReason" to "Транспортный налог",
            "chargeStatus" to "unpaid", "payeeName" to "УФК по г. Москве", "payeeINN" to "7700000001", "payeeKPP" to "770001001",
            "payeeAccountNumber" to "03100643000000017300", "payeeBankName" to "ГУ Банка России", "payeeBankBIC" to "004525988",
            "payeeBankAccount" to "40102810545370000003", "BCC" to "18210604011021000110", "OKTMO" to "45000000", "UIN" to "18200000000000000001",
            "taxMode" to 0, "isTaxMode" to false, "validUntil" to "2026-12-31", "imageId" to "tax")))) }
        // Accounts and products: the company's accounts, requisites, tariff, account opening (list, presign, sign, result,
        // hide), products with applications and duplicate check, personal offers and onboarding slides
        val accountRub = mapOf("accountHash" to "acc-1", "accountNumber" to "40702810000000000001", "customerINN" to "7700000000",
            "status" to "open", "openDate" to "2024-01-15", "typeTitle" to "Расчётный", "accountTitle" to "Расчётный счёт", "currency" to "RUB",
            "amount" to 250000, "amtBlocked" to 0, "hasCards" to false, "cardCount" to 0, "archive" to false, "typeCode" to "RKO",
            "transfers" to listOf(mapOf("scriptType" to "transfer", "isAvailable" to true, "isIn" to true, "isOut" to true)))
        on("GET", "/entity-organization/accounts/1.4/{cs}/") { json(mapOf("accounts" to listOf(accountRub))) }
        on("GET", "/entity-dbo/accounts/1.0/{cs}/details") { call -> json(mapOf("details" to mapOf("accountNumber" to call.query["accountNumber"],
            "customerName" to "ООО Ромашка", "customerINN" to "7700000000", "customerKPP" to "770001001", "customerOGRN" to "1027700000000",
            "customerAddress" to "Москва", "bankName" to "Банк", "bankAccount" to "30101810000000000001", "BIK" to "044525000"))) }
        val tariffPack = mapOf("tariffPackId" to "MTS_RKO_PACKAGE_MIN", "tariffPackName" to "Минимальный", "isCurrent" to true,
            "dividends" to false, "monthlyPrice" to 0, "monthlyPriceCur" to "RUB", "monthsCount" to 1,
            "packOptions" to listOf(mapOf("optionPoint" to "1", "optionName" to "Платежи", "shortOptionDesc" to "3 бесплатно")))
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-tariff/list/$v/{cs}/") { json(mapOf("tariffPacks" to listOf(tariffPack), "url" to "$url/files/tariff.pdf")) }
        on("GET", "/entity-ved/currency/1.0/{cs}/list") { json(mapOf("currList" to listOf(mapOf("currName" to "Доллар США", "currCode" to "USD", "currNum" to "840"),
            mapOf("currName" to "Арабский дирхам", "currCode" to "AED", "currNum" to "784")))) }
        on("GET", "/entity-organization/export/1.0/{cs}/orderprint") { json(mapOf("url" to "$url/files/aed.pdf", "size" to "0,04")) }
        on("POST", "/entity-organization/accountsapp/1.0/{cs}/preSign") { json(mapOf("presignResponse" to mapOf("otpId" to sms(), "phone" to "79990000000"))) }
        on("POST", "/entity-organization/accountsapp/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(mapOf("signResult" to mapOf("applId" to
                "appl-${serial.incrementAndGet()}".also { signed("accountsapp:$it", call.body) })))
        }
        on("GET", "/entity-organization/accountsapp/1.0/{cs}/result") { call -> json(mapOf("applResult" to mapOf("applId" to call.query["applId"],
            "processingStatus" to if (store.containsKey("accountsapp:${call.query["applId"]}")) "finished" else "sent"))) }
        on("GET", "/entity-organization/accountsapp/1.0/{cs}/list") {
            json(mapOf("applicationsList" to store.filterKeys { it.startsWith("accountsapp:") }.map { (key, body) ->
                val currencies = Gson().fromJson(body.toString(), Map::class.java)["currList"] as? List<*> ?: emptyList<Any>()
                mapOf("applId" to key.substringAfter(':'), "accountsList" to currencies.map { mapOf("currNum" to it, "status" to "waiting") })
            }))
        }
        on("POST", "/entity-organization/accountsapp/1.0/{cs}/hide") { call ->
            json(mapOf("applId" to field(call, "applId").also { store.remove("accountsapp:$it")?.let { body -> store["accountsapp-hidden:$it"] = body } }))
        }
        val product = mapOf("productId" to "corp_card", "title" to "Корпоративная карта", "shortDesc" to "Карта для расходов",
            "status" to "active", "imageTitle" to "Карта", "imageText" to "Бесплатно", "pathType" to "application", "priority" to 1,
            "blocks" to emptyList<Any>())
        on("GET", "/entity-products/1.0/{cs}/") { json(mapOf("products" to listOf(mapOf("groupId" to "mainPage", "groupTitle" to "Продукты",
            "groupProducts" to listOf(product))))) }
        on("GET", "/entity-products/product/1.0/{cs}/") { json(mapOf("productInfo" to product)) }
        on("GET", "/entity-application/duplicate/1.0/{cs}/") { call -> json(mapOf("duplicate" to store.containsKey("application:${call.query["applCode"]}"))) }
        on("POST", "/entity-application/1.0/{cs}/save") { call -> json(BusinessModel().also { signed("application:${field(call, "applCode")}", call.body) }) }
        val offer = mapOf("offerId" to "offer-1", "product" to "corp_card", "priority" to 1, "imageTitle" to "Скидка", "imageText" to "На обслуживание",
            "colorCode" to "0xFFEEEE", "offerType" to "offer", "title" to "Скидка на обслуживание")
        for (v in listOf("1.0", "1.2", "1.3")) on("GET", "/entity-offers/list/$v/{cs}/") {
            json(mapOf("offers" to listOf(offer), "onboardList" to listOf(mapOf("id" to "onb-1", "priority" to 1, "onboardType" to "main", "pageId" to "main"))
                .filterNot { store.containsKey("onboard-read:${it["id"]}") }))
        }
        on("GET", "/entity-offers/info/1.1/{cs}/") { call -> json(mapOf("offerInfo" to mapOf("offerId" to call.query["offerId"], "offerType" to "offer",
            "title" to "Скидка на обслуживание", "description" to "Подробнее на [сайте|https://localhost/offer]", "button" to "Подключить", "urlButton" to "tel://88000000000"))) }
        on("GET", "/entity-offers/onboard/1.0/{cs}/") { call -> json(mapOf("onboardInfoList" to (1..2).map { step ->
            mapOf("id" to call.query["onboardId"], "onboardType" to "main", "stepNum" to step, "title" to "Шаг $step") })) }
        on("POST", "/entity-offers/onboard/1.0/{cs}/read") { call -> json(BusinessModel().also { signed("onboard-read:${field(call, "id")}", call.body) }) }
        // Statement and requisites exports: the file is kept for download under /entity-print/{name}
        on("GET", "/entity-print/export/1.2/{cs}/statement") { call ->
            val name = "statement-${serial.incrementAndGet()}.pdf".also { files[it] = PDF; store["statement:${call.query["accountNumber"]}"] = call.query }
            json(mapOf("exportResult" to mapOf("url" to name, "validTo" to "2026-12-31")))
        }
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-print/export/$v/{cs}/accountDetails") { call ->
            val name = "requisites-${serial.incrementAndGet()}.pdf".also { files[it] = PDF; store["requisites:${call.query["accountNumber"]}"] = it }
            json(mapOf("exportResult" to mapOf("url" to name, "validTo" to "2026-12-31")))
        }
        // Interest on balance and corporate-card cashback: status, presign, SMS sign and the result polled afterwards
        on("GET", "/entity-percrko/1.0/{cs}/checkAvailable") { call -> json(mapOf("orgId" to call.query["orgId"], "available" to true)) }
        on("GET", "/entity-percrko/1.0/{cs}/checkStatus") { call -> json(mapOf("orgId" to call.query["orgId"],
            "status" to if (store.containsKey("percrko:on")) "Activated" else "Deactivated", "acctnumb" to "40702810000000000001")) }
        on("POST", "/entity-percrko/application/1.0/{cs}/preSign") { json(mapOf("presignrequest" to mapOf("otpId" to sms(), "phone" to "79990000000"))) }
        on("POST", "/entity-percrko/application/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(mapOf("signResult" to mapOf("id" to "percrko-1".also {
                if (field(call, "method") == "Activate") signed("percrko:on", call.body) else store.remove("percrko:on") })))
        }
        on("GET", "/entity-percrko/application/1.0/{cs}/result") { call ->
            json(mapOf("percrkoResult" to mapOf("percrkoChangeId" to call.query["percrkoChangeId"], "processingStatus" to "finished"))) }
        on("GET", "/entity-cards/cashback/1.0/{cs}/infoText") { json(mapOf("title" to "Кешбэк до 5%", "url" to "$url/files/cashback.pdf", "urlType" to "pdf",
            "infoText" to listOf(mapOf("title" to "Повышенный кешбэк 5%", "descr" to "За такси и курьеров", "picLink" to "")))) }
        on("POST", "/entity-cards/service/1.0/{cs}/preSign") { json(mapOf("presignrequest" to mapOf("otpId" to sms(), "phone" to "79990000000"))) }
        on("POST", "/entity-cards/service/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(mapOf("signResult" to mapOf("id" to "cashback-1".also {
                signed("cashback:${field(call, "cardId")}", call.body) })))
        }
        on("GET", "/entity-cards/service/1.0/{cs}/result") { call ->
            json(mapOf("cardsApplResult" to mapOf("issueId" to call.query["applId"], "processingStatus" to "finished"))) }

        // Virtual cards: issue check, issue and status change signed by SMS, their results
        on("GET", "/entity-cards/issue/1.0/{cs}/check") {
            json(VirtualCardCheckResponse(IssueCheckResultResponse("VIRTUAL", "Виртуальная бизнес-карта",
                listOf(CardSystemResponse("Mir", "mir", "Мир", "Бесплатно", "5 минут"), CardSystemResponse("Visa", "visa", "Visa", "Бесплатно", "5 минут")),
                listOf(AvailableAccountResponse("40702810000000000001", "Расчётный", BigDecimal("250000"), "RUB")),
                "Иван", "Иванович", "Иванов", "Иванов И. И.")))
        }
        for (op in listOf("issue", "status")) {
            on("POST", "/entity-cards/$op/1.0/{cs}/preSign") { json(VirtualCardPreSignResponse(PreSignResultModel(sms(), "79990000000"))) }
            on("POST", "/entity-cards/$op/1.0/{cs}/sign") { call ->
                wrongCode(field(call, "otpId"), field(call, "code")) ?: json(VirtualCardSignResponse(
                    VirtualCardSignResultResponse("$op-1".also { signed("virtualcard-$op:${field(call, "cardAccountNumber") ?: field(call, "cardId")}", call.body) }), "Заявка принята"))
            }
        }
        on("GET", "/entity-cards/issue/1.0/{cs}/result") { call -> json(VirtualCardIssueResultResponse(VirtualCardIssueResultObjectResponse(call.query["issueId"].orEmpty(), "finished"))) }
        on("GET", "/entity-cards/status/1.0/{cs}/result") { call ->
            json(VirtualCardStatusResultResponse(VirtualCardStatusResultObjectResponse(call.query["statusChangeId"].orEmpty(), "CLOSED", "finished")))
        }

        // Payments: document numbers, payment orders saved and checked (kept under "payrudoc:<id>"), payee account,
        // limit, contractor and GIS GMP checks, templates (kept under "template:<id>"), document details, 1C import
        // (kept under "onec:<id>") and the card index of an account
        fun body(call: Call): Map<*, *> = Gson().fromJson(call.body, Map::class.java) ?: emptyMap<Any, Any>()
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-dbo/documents/$v/{cs}/getNumber") { json(mapOf("documentNum" to 100 + serial.incrementAndGet())) }
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-documents/payrudoc/$v/{cs}/save") { call ->
            val id = body(call)["documentId"]?.toString() ?: "doc-${serial.incrementAndGet()}"
            store["payrudoc:$id"] = call.body
            json(mapOf("statusResult" to mapOf("documentId" to id, "status" to "saved", "hash" to "hash-$id")))
        }
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-documents/payrudoc/$v/{cs}/check") {
            json(mapOf("docresult" to mapOf("validation" to emptyList<Any>(), "comission" to 0, "comissionDesc" to "")))
        }
        on("POST", "/entity-dbo/documents/1.2/{cs}/checkPayRuAccount") { call ->
            json(mapOf("checkaccresult" to if (body(call)["payeeAccountNumber"].toString().length == 20) mapOf("scriptType" to 1)
                else mapOf("accountError" to mapOf("message" to "Неверный счёт получателя"))))
        }
        on("POST", "/entity-dbo/documents/1.1/{cs}/checkPayLimit") { json(mapOf("payLimitResult" to mapOf("accepted" to 0, "maxperday" to 1000000, "allowAmount" to true))) }
        on("POST", "/entity-contractor/contractor/1.0/{cs}/check") { json(mapOf("contractorRating" to mapOf("status" to "LOW", "averageRate" to "1"))) }
        on("POST", "/entity-contractor/contractor/1.0/{cs}/getReportPdf") { Reply(200, "%PDF-1.4 report".toByteArray(), "application/pdf") }
        on("POST", "/entity-charges/1.0/{cs}/gisgmp") { call -> json(mapOf("uipResult" to mapOf("UIP" to body(call)["uip"], "discrepanciesUip" to emptyList<Any>()))) }
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-templates/template/$v/{cs}/") { call ->
            val id = body(call)["tplId"]?.toString() ?: "tpl-${serial.incrementAndGet()}"
            store["template:$id"] = call.body
            json(mapOf("tplresult" to mapOf("tplId" to id, "validation" to emptyList<Any>())))
        }
        fun template(id: String) = Gson().fromJson(store["template:$id"]?.toString() ?: "{}", Map::class.java).plus(mapOf("tplId" to id, "imageId" to "", "isPrivate" to false, "createDate" to "2026-12-15"))
        on("GET", "/entity-templates/list/1.0/{cs}/") { json(mapOf("templates" to store.keys.filter { it.startsWith("template:") }.map { template(it.removePrefix("template:")) })) }
        on("GET", "/entity-templates/users/1.0/{cs}/") { json(mapOf("tplUsers" to listOf(mapOf("iUserId" to "user-1", "isCurrentUser" to true, "firstName" to "Иван",
            "middleName" to "Иванович", "lastName" to "Иванов", "displayName" to "Иванов И. И.")))) }
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-templates/$v/{cs}/") { call -> json(mapOf("template" to template(call.query["tplId"].orEmpty()))) }
        on("DELETE", "/entity-templates/1.0/{cs}/") { call -> json(BusinessModel().also { store.remove("template:${call.query["tplId"]}") }) }
        fun documentInfo(id: String) = (store["payrudoc:$id"]?.let { Gson().fromJson(it.toString(), Map::class.java) } ?: emptyMap<Any, Any>())
            .plus(mapOf("documentId" to id, "status" to "saved", "currency" to "RUB", "scriptType" to 1))
        on("GET", "/entity-documents/info/1.0/{cs}") { call -> json(mapOf("details" to documentInfo(call.query["documentId"].orEmpty()))) }
        on("POST", "/entity-dbo/documents/1.1/{cs}/getInfo") { call -> json(mapOf("details" to documentInfo(body(call)["documentId"].toString()))) }
        fun oneS(id: String) = mapOf("documentId" to id, "status" to "prepared", "documentNum" to id.removePrefix("onec-"), "documentTime" to "10:00",
            "payerName" to "ООО Ромашка", "payerAccountNumber" to "40702810000000000001", "payeeName" to "ООО Поставщик",
            "payeeAccountNumber" to "40702810000000000002", "paymentDesc" to "Оплата по счёту", "amount" to 1500, "currency" to "RUB",
            "imageId" to "", "repeat" to false, "edit" to true, "hash" to "hash-$id", "operType" to "out", "imported" to true)
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-documents/list/$v/{cs}") {
            json(mapOf("operationList" to listOf(mapOf("date" to "2026-12-15", "outgoSum" to 0, "incomeSum" to 0, "currency" to "RUB",
                "documents" to store.keys.filter { it.startsWith("onec:") }.map { oneS(it.removePrefix("onec:")) })),
                "pageNum" to 0, "lastPage" to true, "lastDoc" to "", "count" to store.keys.count { it.startsWith("onec:") }))
        }
        on("POST", "/entity-dbo/documents/1.0/{cs}/import") { call ->
            val id = "onec-${serial.incrementAndGet()}"
            store["onec:$id"] = call.body
            json(mapOf("importResult" to mapOf("all" to 1, "success" to 1, "successAmount" to 1500, "documentsList" to listOf(mapOf("documentId" to id,
                "success" to true, "documentNum" to 1, "payeeName" to "ООО Поставщик", "paymentDesc" to "Оплата по счёту", "amount" to 1500, "currency" to 643)))))
        }
        on("GET", "/entity-dbo/bankfile/1.0/{cs}/list/") { call ->
            val card = mapOf("bfcId" to "bfc-1", "documentNum" to "7", "amount" to 2500, "currency" to "RUB", "paymentDesc" to "Требование ФНС",
                "originDate" to "2026-12-01", "acceptDate" to "2026-12-20", "payeeName" to "УФК по г. Москве", "payeeAccountNumber" to call.query["accNum"], "imageId" to "")
            json(mapOf("bfcList" to mapOf("amountSum" to 2500, "currencySum" to "RUB", "bfcCount" to 1,
                "bankFileCards" to mapOf("accept" to listOf(card), "restricted" to emptyList<Any>(), "noFunds" to emptyList<Any>()))))
        }

        // Corporate cards: the account's cards, a card's transactions by page (the request kept), the requisites check
        on("GET", "/entity-cards/list/1.2/{cs}/") { call ->
            json(CardsListResponse(listOf(
                CardResponse(call.query["accountNumber"].orEmpty(), "card-1", "IVAN", "IVANOV", null, "Иванов И.", "220000******0001", "810",
                    "2026-01-01", "2029-01-31", null, null, "Бизнес-карта", "active", "Активна", "Mir", BigDecimal("15000"), null, "CORPORATE"),
                CardResponse(call.query["accountNumber"].orEmpty(), "card-2", "IVAN", "IVANOV", null, "Иванов И.", "400000******0002", "810",
                    "2026-01-01", "2029-01-31", null, "2026-06-01", "Виртуальная карта", "blocked", "Заблокирована", "Visa", null, null, "VIRTUAL"))))
        }
        on("POST", "/entity-cards/transactions/1.0/{cs}/") { call ->
            store["corpcards-transactions:${field(call, "cardId")}"] = call.body
            json(CorpTransactionsResponse(0, true, null, listOf(CorpDateTransaction("2026-12-14", BigDecimal("1200"), BigDecimal.ZERO, "810", listOf(
                CorpTransaction("tr-1", isHolded = false, tranTime = "12:30:00", postedDate = "2026-12-14", tranPlace = "Кафе", mccName = "Рестораны",
                    isNFC = true, operType = "outgo", cardTranAmount = BigDecimal("1200"), cardTranCur = "810", isTranAcc = true, imageId = "food"))))))
        }
        on("POST", "/entity-cards/details/1.0/{cs}/check") { call -> json(VirtualCardCheckRequisitesResponse("check-${field(call, "cardId")}")) }
    }

    /** As json(), with the type adapters the app's Gson registers (currency codes, deposit operation types, ...). */
    fun appJson(body: Any?, code: Int = 200) = Reply(code, GsonBuilder().apply {
        TypeAdapterProviderImpl.get().forEach { (type, adapter) -> registerTypeAdapter(type, adapter) }
    }.create().toJson(body).toByteArray())

    private fun deposit(refilled: Boolean, closing: Boolean) = DepositListInfoResponse("dep-1", "42305810000000000001", "2026-01-15",
        "ВД-1/26", "Классический", "CLASSIC", BigDecimal("1000000"), "810", "2027-01-15", "7.5", 2, "Открыт", BigDecimal("5000"), "810",
        true, null, refilled, true, null, closing, false, null, null, false, BigDecimal("1000000"), "810")

    private fun depositInfo() = DepositInfoResponse("dep-1", "42305810000000000001", "2026-01-15", "ВД-1/26", "Классический", "CLASSIC",
        BigDecimal("1000000"), "40702810000000000001", "40702810000000000001", "810", "2026-01-15", "2027-01-15", "7.5", 2, "Открыт",
        BigDecimal("5000"), "810", 365, "В конце срока", true, true, false, null, null, BigDecimal("1000"), "810", BigDecimal("5000000"), "810",
        "2026-01-16", "2026-12-15", null, null, null, null, null, null, BigDecimal("1000000"), "810")

    private fun depositCheck() = DepositCheckResultApiModel(BigDecimal("1000"), CurrencyCode.RUBLE, BigDecimal("5000000"), CurrencyCode.RUBLE,
        "2026-01-16", "2026-12-15", "2026-01-16", "2027-01-15", BigDecimal.ZERO, CurrencyCode.RUBLE, BigDecimal("1000000"), CurrencyCode.RUBLE,
        "Пополнение после 16:00 зачисляется на следующий рабочий день",
        listOf(AvailableAccountApiModel("40702810000000000001", "Расчётный", BigDecimal("250000"), CurrencyCode.RUBLE)),
        listOf(DepositAccountApiModel("40702810000000000001", "Расчётный", BigDecimal("250000"), CurrencyCode.RUBLE, DepositAccountType.RETURN_ACCOUNT),
            DepositAccountApiModel("40702810000000000001", "Расчётный", BigDecimal("250000"), CurrencyCode.RUBLE, DepositAccountType.PERCENT_PAY_ACCOUNT)))

    private fun paidDoc(id: String) = SignPayRuDocsDocumentModel(id, null, true, "1", "Получатель", "Оплата", BigDecimal.TEN, "RUB", null, false)

    // Main screen, More, settings, notifications, news, reactions, feedback and organizations (issue 11). The default
    // organization, block states, banner, read statuses, push token/switch, feedback and reactions are kept in store.
    init {
        fun field(call: Call, key: String) = Gson().fromJson(call.body, Map::class.java)?.get(key)?.toString()
        fun orgs() = listOf("org-1" to "ООО Ромашка", "org-2" to "ИП Иванов").map { (id, name) ->
            OrganizationData(id, name, "7700000001", (store["defaultOrg"] ?: "org-1") == id, emptyList(), "Руководитель", null)
        }
        on("GET", "/entity-organization/1.2/{cs}/list") {
            json(OrganizationInfoResponse(UserInfo(1, "Иван", "Иванович", "Иванов", "Иванов И.И.", "79990000000", "ivanov@example.ru", orgs())))
        }
        on("POST", "/entity-options/settings/1.0/{cs}/defaultOrg") { call -> store["defaultOrg"] = field(call, "orgId").orEmpty(); json(BusinessModel()) }
        fun blocks() = listOf("account", "deposit", "credit", "services", "news").map { BlockResponse(it, (store["block:$it"] as? Int) ?: 1) }
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-options/$v/{cs}/blocks") {
            json(GetBlocksResponse(blocks(), orgs().map { OrgListResponse(it.orgId!!.removePrefix("org-").toLong(), blocks()) }))
        }
        on("POST", "/entity-options/1.0/{cs}/block") { call ->
            val request = call.body(SendBlockRequest::class.java); store["block:${request.id}"] = request.state; json(BusinessModel())
        }
        on("GET", "/entity-deposit/1.0/{cs}/banner/{orgId}") { call ->
            json(DepositBannerResponse(if (store.containsKey("banner-hidden:${call.params["orgId"]}")) null
                else DepositBanner("Вклад под 16%", "100000", "RUB", "Разместите свободные средства", true)))
        }
        on("PATCH", "/entity-deposit/1.0/{cs}/banner/{orgId}") { call -> store["banner-hidden:${call.params["orgId"]}"] = true; json(BusinessModel()) }
        on("POST", "/entity-event/news/1.0/{cs}/getNewsList") {
            json(NewsListResponse(listOf(NewsResponse("2026-12-14T10:00:00+0300", listOf(
                NewsItem("n-1", "10:00", "Новые тарифы", "С 1 января действуют новые тарифы", "https://bank.example/news/1", "news"),
                NewsItem("n-2", "12:00", "Памятка", "Памятка клиенту", "$url/files/memo.pdf", "news")))), 1, true, null))
        }
        on("GET", "/communication-gateway/v1/push_notification/history") { call ->
            json(NotificationHistoryResponse(if (call.query["from"] != "0") emptyList() else listOf(
                NotificationHistoryElementApiModel("Платёж исполнен", "Платёж №12 исполнен", "req-1", "sent", "2026-12-14T11:00:28+0300", "https://bank.example/p/12"))))
        }
        on("GET", "/communication-gateway/v1/push_notification/notification_text/{id}") {
            json(PushNotificationResponse("Платёж исполнен", "Платёж №12 исполнен", "https://bank.example/p/12", ImageData("s1", "$url/files/push.png", "Платёж", "#FF000000", "Исполнен", "#FF000000")))
        }
        on("POST", "/communication-gateway/v1/user_notification/set_status/{id}") { call -> store["push-status:${call.params["id"]}"] = field(call, "status").orEmpty(); json(PushTokenResponse(true)) }
        on("POST", "/communication-gateway/v1/push_token/{system}") { call -> store["pushToken"] = call.body; json(PushTokenResponse(true)) }
        on("GET", "/communication-gateway/v1/push_notification/enabled") { json(PushTokenResponse(store["pushEnabled"] as? Boolean ?: false)) }
        on("POST", "/communication-gateway/v1/push_notification/enabled") { call ->
            store["pushEnabled"] = field(call, "enabled") == "true"; json(PushTokenResponse(true))
        }
        fun status(id: String) = ApplicationStatus(id, "На рассмотрении", "#FFE0E0E0", "#FF000000", "Открытие счёта", "2026-12-14T09:00:00+0300",
            !store.containsKey("status-read:$id"))
        on("GET", "/entity-application/status/1.0/{cs}/") {
            val active = listOf(status("appl-1"))
            json(StatusListResponse(StatusList(active, emptyList()), active.count { it.notifications }, true, 0))
        }
        on("POST", "/entity-application/1.0/{cs}/read") { call ->
            (Gson().fromJson(call.body, Map::class.java)["requestsId"] as? List<*>).orEmpty().forEach { store["status-read:$it"] = true }
            json(BusinessModel())
        }
        on("POST", "/entity-reaction/1.0/{cs}/incoming") { call ->
            store["reactions"] = (store["reactions"] as? List<*>).orEmpty() + call.body; json(ReactionIncomingResponse(IncomingResult("resp-1")))
        }
        on("POST", "/entity-dbo/unauthorized/1.1/{cs}/sendFeedback", secured = false) { call ->
            store["feedback"] = (store["feedback"] as? List<*>).orEmpty() + call.body; json(BusinessModel())
        }
    }

    // SWIFT sender, foreign-bank, payment-code and TN VED dictionaries; currency-control contracts and their
    // dictionaries; tax box (info, status, open/close signed by SMS: the status is kept as "taxbox:status") and its
    // autofill (the signed settings kept as "taxbox:autofill"); SBP registration (issue 8).
    init {
        fun <T> match(items: List<T>, text: String?, key: (T) -> String) = items.filter { text.isNullOrBlank() || key(it).contains(text, true) }
        on("POST", "/entity-ved/swift/1.0/{cs}/sender") {
            json(ru.calrerel.dbosme.swift.data.model.FetchSenderResponse(ru.calrerel.dbosme.swift.data.model.Sender("ROMASHKA LLC", "7700000001", "MOSCOW", "TVERSKAYA 1")))
        }
        val banks = listOf(ru.calrerel.dbosme.swift.data.model.Bank("DEUTDEFFXXX", "DEUTSCHE BANK AG", "GERMANY", "FRANKFURT", "TAUNUSANLAGE 12"),
            ru.calrerel.dbosme.swift.data.model.Bank("BKCHCNBJXXX", "BANK OF CHINA", "CHINA", "BEIJING", "FUXINGMEN 1"))
        on("GET", "/entity-vedcommon/payment/1.0/{cs}/searchSWIFT") { call ->
            json(ru.calrerel.dbosme.swift.data.model.FetchBanksResponse(match(banks, call.query["search"]) { it.code + " " + it.name }))
        }
        on("GET", "/entity-vedcommon/payment/1.0/{cs}/paymentCodes") { call ->
            json(ru.calrerel.dbosme.swift.data.model.FetchPaymentCodesResponse(match(listOf(
                ru.calrerel.dbosme.swift.data.model.PaymentCode("10100", "Export of goods"),
                ru.calrerel.dbosme.swift.data.model.PaymentCode("11100", "Import of goods")), call.query["searchString"]) { it.name + " " + it.description }))
        }
        on("GET", "/entity-vedcommon/payment/1.0/{cs}/tnVedItems") { call ->
            json(ru.calrerel.dbosme.swift.data.model.FetchTnVedItemsResponse(match(listOf(
                ru.calrerel.dbosme.swift.data.model.TnVedItem("8471300000", "Portable computers"),
                ru.calrerel.dbosme.swift.data.model.TnVedItem("0901210000", "Roasted coffee")), call.query["searchString"]) { it.code + " " + it.description }))
        }
        on("POST", "/entity-ved/fxcontrol/1.0/{cs}/contracts") {
            json(ru.calrerel.dbosme.fxcontrols.data.model.FetchContractsResponse(
                (store["fx:contracts"] as? List<*>).orEmpty().filterIsInstance<ru.calrerel.dbosme.fxcontrols.data.model.Contract>()))
        }
        on("GET", "/entity-ved/fxcontrol/1.0/{cs}/contractcurrencies") {
            json(ru.calrerel.dbosme.fxcontrols.data.model.FetchContractCurrenciesResponse(listOf("USD", "EUR", "CNY")))
        }
        on("GET", "/entity-vedcommon/payment/1.0/{cs}/operationCodes") { call ->
            json(ru.calrerel.dbosme.fxcontrols.data.model.FetchOperationCodesResponse(match(listOf(
                ru.calrerel.dbosme.fxcontrols.data.model.OperationCode("11100", "Advance payment for imported goods"),
                ru.calrerel.dbosme.fxcontrols.data.model.OperationCode("11200", "Payment for imported goods")), call.query["searchString"]) { it.name + " " + it.description }))
        }
        on("GET", "/entity-moneybox/1.0/{cs}/infoText") {
            json(ru.calrerel.dbosme.taxbox.data.response.TaxBoxInfoResponse("Tax box", "https://example.ru/taxbox.pdf", "PDF",
                listOf(ru.calrerel.dbosme.taxbox.data.response.TaxBoxBlockResponse("Time", "Taxes paid on time", null)),
                listOf(ru.calrerel.dbosme.taxbox.data.response.TaxBoxConditionResponse("Up to 50 000 RUB", "0.5 %"))))
        }
        on("GET", "/entity-moneybox/1.0/{cs}/statusReqMB") { call ->
            json(ru.calrerel.dbosme.taxbox.data.response.TaxBoxStatusResponse(call.query["orgId"].orEmpty(), (store["taxbox:status"] as? String) ?: "4"))
        }
        on("POST", "/entity-moneybox/save/1.0/{cs}/preSign") {
            json(ru.calrerel.dbosme.taxbox.data.response.TaxBoxPreSignResponse(ru.calrerel.dbosme.taxbox.data.response.TaxBoxPreSignRequestResponse(sms(), "79990000000")))
        }
        on("POST", "/entity-moneybox/save/1.0/{cs}/sign") { call ->
            val request = call.body(ru.calrerel.dbosme.taxbox.data.request.TaxBoxSignRequest::class.java)
            wrongCode(request.otpId, request.pwd) ?: run {
                store["taxbox:sign"] = request
                store["taxbox:status"] = if (request.method == "Close") "2" else "3"
                json(ru.calrerel.dbosme.taxbox.data.response.TaxBoxSignResponse(ru.calrerel.dbosme.taxbox.data.response.TaxBoxSignResultResponse("mb-${request.otpId}")))
            }
        }
        on("POST", "/entity-moneybox/autofill/1.0/{cs}/presign") {
            json(ru.calrerel.dbosme.taxboxautofill.data.response.AutofillPreSignResponse(
                ru.calrerel.dbosme.taxboxautofill.data.response.AutofillPreSignRequestResponse(sms(), "79990000000")))
        }
        on("POST", "/entity-moneybox/autofill/1.0/{cs}/sign") { call ->
            val request = call.body(ru.calrerel.dbosme.taxboxautofill.data.request.AutofillSignRequest::class.java)
            wrongCode(request.otpId, request.pwd) ?: run {
                store["taxbox:autofill"] = request
                json(ru.calrerel.dbosme.taxboxautofill.data.response.AutofillSignResponse(
                    ru.calrerel.dbosme.taxboxautofill.data.response.AutofillSignResultResponse(listOf("af-${request.otpId}"))))
            }
        }
        on("POST", "/entity-moneybox/autofill/1.0/{cs}/result") { json(ru.calrerel.dbosme.taxboxautofill.data.response.AutofillResultResponse("finished")) }
        // SBP registration: the MCC dictionary and the B2B registration signed by SMS (kept as "sbp:b2b")
        on("GET", "/entity-sbp/1.0/{cs}/mcc") { call ->
            json(ru.calrerel.dbosme.sbp.registration.data.model.response.MccListResponse(match(listOf(
                ru.calrerel.dbosme.sbp.registration.data.model.response.MccResponse("5411", "Grocery stores", "Retail", BigDecimal("0.4"), "Food and household goods"),
                ru.calrerel.dbosme.sbp.registration.data.model.response.MccResponse("5812", "Restaurants", "Catering", BigDecimal("0.7"), "Eating places")),
                call.query["query"]) { it.mcc + " " + it.name }))
        }
        on("POST", "/entity-sbp/reg/b2b/1.0/{cs}/presign") {
            json(ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response.SbpB2BRegistrationPreSignResponse(
                ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response.SbpB2BRegistrationPreSignRequestResponse(sms(), "2026-01-15T10:00:00", "79990000000", "hash-b2b")))
        }
        on("POST", "/entity-sbp/reg/b2b/1.0/{cs}/sign") { call ->
            val request = call.body(ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request.SbpB2BRegistrationSignRequest::class.java)
            wrongCode(request.otpId, request.pwd) ?: run {
                store["sbp:b2b"] = request
                json(ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response.SbpB2BRegistrationSignResponse(
                    ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response.SbpB2BRegistrationSignResultResponse("b2b-${request.otpId}")))
            }
        }
        on("GET", "/entity-moneybox/1.0/{cs}/statusAutofill") { call ->
            val saved = store["taxbox:autofill"] as? ru.calrerel.dbosme.taxboxautofill.data.request.AutofillSignRequest
            json(ru.calrerel.dbosme.taxboxautofill.data.response.StatusAutofillResponse(call.query["orgId"].orEmpty(), call.query["accMb"].orEmpty(),
                saved?.percent?.toString().orEmpty(), saved?.rkoaccounts.orEmpty()))
        }
    }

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

/** A one-page blank PDF that print form downloads get. */
private val PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
    "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()
