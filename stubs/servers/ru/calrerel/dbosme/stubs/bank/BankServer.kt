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
import ru.calrerel.dbosme.corpcards.api.model.ServicesCards
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardCheckRequisitesResponse
import ru.calrerel.dbosme.credit.common.data.model.ContractDetailsApiModel
import ru.calrerel.dbosme.credit.common.data.model.ContractDetailsResponseApiModel
import ru.calrerel.dbosme.credit.common.data.model.CreditListApiModel
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.common.data.model.CreditBanner
import ru.calrerel.dbosme.credit.common.data.model.CreditBannerApiModel
import ru.calrerel.dbosme.credit.common.data.model.InquiryDocumentApiModel
import ru.calrerel.dbosme.credit.common.data.model.InquiryListElementApiModel
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import ru.calrerel.dbosme.credit.common.data.model.CreditListElementApiModel
import ru.calrerel.dbosme.credit.common.data.model.CreditPaymentApiModel
import ru.calrerel.dbosme.credit.common.data.model.LimitPeriodApiModel
import ru.calrerel.dbosme.credit.common.data.model.LimitPeriodListApiModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoApiModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoResponse
import ru.calrerel.dbosme.credit.common.data.model.OffersGlobalParams
import ru.calrerel.dbosme.credit.common.data.model.OffersInfoResponse
import ru.calrerel.dbosme.credit.common.data.model.PaymentApiModel
import ru.calrerel.dbosme.credit.common.data.model.PaymentListApiModel
import ru.calrerel.dbosme.credit.inquiry_cancel.data.CancelReasonApiModel
import ru.calrerel.dbosme.credit.inquiry_cancel.data.CancelReasonsResponse
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignApiModel
import ru.calrerel.dbosme.credit.inquiry_sign.sms_sign.data.CreditPreSignResponse
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.data.VklTranchePreSignResponse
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
import example.StandInNetwork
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
import ru.calrerel.dbosme.depositcreate.data.Defvalues
import ru.calrerel.dbosme.depositcreate.data.DepositConditionsResponse
import ru.calrerel.dbosme.depositcreate.data.DepositSearchResult
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.AppealSendResponse
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.AppealTypesListResponse
import ru.calrerel.dbosme.appeal.api.data.DeliveryMethod
import ru.calrerel.dbosme.appeal.api.data.EventsCountResponse
import ru.calrerel.dbosme.appeal.api.data.EventsInfoResponse
import ru.calrerel.dbosme.appeal.api.data.Message
import ru.calrerel.dbosme.appeal.api.data.MessagesResponse
import ru.calrerel.dbosme.references.data.response.BankRefInfoResponse
import ru.calrerel.dbosme.references.data.response.BankRefResponse
import ru.calrerel.dbosme.references.data.response.UrgencyResponse
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.MessageResult
import ru.calrerel.dbosme.smsconfirm.api.data.appeal.MessageResultResponse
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
import ru.calrerel.dbosme.bill.data.request.BillCheckRequest
import ru.calrerel.dbosme.bill.data.request.BillSetStatusRequest
import ru.calrerel.dbosme.bill.data.response.BillCheckResponse
import ru.calrerel.dbosme.bill.data.response.BillCheckResult
import ru.calrerel.dbosme.bill.data.response.BillEntityResponse
import ru.calrerel.dbosme.bill.data.response.BillExportResponse
import ru.calrerel.dbosme.bill.data.response.BillGroupResponse
import ru.calrerel.dbosme.bill.data.response.BillListResponse
import ru.calrerel.dbosme.bill.data.response.BillNumberResponse
import ru.calrerel.dbosme.bill.data.response.BillSetStatusResponse
import ru.calrerel.dbosme.bill.data.response.BillStatusResultResponse
import ru.calrerel.dbosme.bill.data.response.NumberResponse
import ru.calrerel.dbosme.documents.api.data.comission.ComissionRequest
import ru.calrerel.dbosme.documents.api.data.comission.ComissionResponse
import ru.calrerel.dbosme.documents.api.data.comission.DocumentComission
import ru.calrerel.dbosme.documents.api.data.comission.DocumentsComission
import ru.calrerel.dbosme.documents.api.data.comission.GroupCheckResponse
import ru.calrerel.dbosme.documents.api.data.comission.GroupCheckResult
import ru.calrerel.dbosme.documents.api.data.prepared.DeletePreparedDocumentResponse
import ru.calrerel.dbosme.documents.api.data.prepared.DeleteResultResponse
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
               val headers: Map<String, String>, val body: String, val bytes: ByteArray = body.toByteArray()) {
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
        // The token has only two dot-separated parts, the second being the Base64url payload. A
        // JWT in compact form always has three parts, the last one empty when unsigned. A JWT
        // library that checks the form would refuse this token, while code that splits on the dot
        // and decodes the second part can read it.
        val access = "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray())
        accessTokens += access
        return LoginResponse(access, login.tokenType, login.refreshToken, null)
    }

    /** Ends every session's access token, as the SSO does when it runs out. */
    fun expireSessions() = accessTokens.clear()

    init {
        http.createContext("/") { ex ->
            val path = ex.requestURI.rawPath
            val bytes = ex.requestBody.readBytes()
            // Only the first value of each request header is kept, under its lower-cased name,
            // whereas the library's Headers keeps every value of a repeated header in a list;
            // header() lower-cases its argument to match.
            val call = Call(ex.requestMethod, path, emptyMap(), parse(ex.requestURI.rawQuery),
                ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }, bytes.decodeToString(), bytes)
            val route = routes.firstOrNull { it.method == call.method && it.path.matches(path) }
            val reply = when {
                route == null -> json(BusinessModel(404, "no endpoint $path"), 404)
                // Only the text after the first space is compared, so the scheme word is never
                // checked. "Bearer x", "Basic x" and a bare "x" (where substringAfter gives the
                // whole text) all pass when x was issued, unlike a Bearer token check, which
                // requires the Bearer scheme.
                route.secured && call.header("Authorization")?.substringAfter(' ') !in accessTokens ->
                    Reply(401, ByteArray(0))
                else -> {
                    // URLDecoder decodes form encoding, so a '+' in a path segment becomes a space
                    // here, whereas in a URI path '+' is a literal plus sign; only %2B gives '+'.
                    val values = route.path.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
                    route.handler(Call(call.method, path, route.names.zip(values).toMap(), call.query, call.headers, call.body, call.bytes)
                        .also { calls += it })
                }
            }
            ex.responseHeaders.add("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            ex.responseBody.use { it.write(reply.body) }
        }
        http.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } } // one slow exchange holds up no other
        http.start()

        // SSO: tokens by code or refresh token, and their revocation
        on("GET", "/api/authorize", secured = false) { call ->
            val code = "code-${serial.incrementAndGet()}"
            // No sign-in or consent step comes first: every authorize request gets a fresh code at
            // once. The code_challenge_method parameter is never read, so the token step always
            // checks the verifier through codeChallenge. PKCE, by contrast, takes an absent method
            // as plain, where the challenge is the verifier itself.
            authCodes[code] = call.query["code_challenge"].orEmpty()
            // The code and state are joined after a '?' even when redirect_uri already has a
            // query, and state is passed on as parse decoded it, not encoded again. A missing
            // state becomes the text "null". OAuth adds both parameters to any query the URI
            // already has and leaves state out when none was sent.
            val target = "${call.query["redirect_uri"]}?code=$code&state=${call.query["state"]}"
            Reply(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=$target\"></head></html>".toByteArray(), "text/html")
        }
        on("POST", "/api/token", secured = false) { call ->
            val refresh = call.form["refresh_token"]
            val challenge = authCodes.remove(call.form["code"].orEmpty())
            when {
                call.form["grant_type"] == "refresh_token" && refresh != null && refreshTokens.remove(refresh) -> json(login())
                // The redirect_uri and client_id of the token request are not compared with those
                // of the authorize request, as OAuth requires for an authorization-code grant;
                // only the single-use code and the verifier's challenge must match.
                call.form["grant_type"] == "authorization_code" && challenge != null &&
                    challenge == codeChallenge(call.form["code_verifier"].orEmpty()) -> json(ssoLogin())
                else -> json(LoginResponse(null, null, null, "invalid_grant"), 400)
            }
        }
        on("POST", "/api/revoke", secured = false) { call -> json(RevokeResponse(refreshTokens.remove(call.form["refresh_token"]))) }
        // the service check and the feature toggles (App asks for those at start, before sign-in)
        on("GET", "/entity-service/check/1.0/{clientSystemId}/") { json(BusinessModel()) }
        on("GET", "/entity-service/conf/1.0/{clientSystemId}/list", secured = false) { json(MtsToggleConfigResponse(ConfigurationResponse(toggles.toList()))) }
        // downloads: any file put in `files`, first the documents and the picture that the bank's own data links
        listOf("memo", "tariff", "tariffs", "cashback", "roles", "aed", "taxbox").forEach { files["$it.pdf"] = PDF }
        files["push.png"] = PNG
        on("GET", "/files/{name}", secured = false) { call ->
            files[call.params["name"]]?.let { Reply(200, it, "application/octet-stream") } ?: json(BusinessModel(404, "no file"), 404)
        }

        // SMS signing: every presign "sends" a code (see sms()); every sign checks it, and what it signs is kept in store
        fun part(call: Call, name: String) = Regex("name=\"$name\"[^\\n]*\\r?\\n(?:[^\\n]+\\r?\\n)*?\\r?\\n([^\\r\\n]*)").find(call.body)?.groupValues?.get(1)
        fun signed(key: String, value: Any) = value.also { store[key] = it }
        // a signed 1C draft leaves the drafts: its document is kept as the payment sent
        fun sent(ids: List<String>) = ids.onEach { id -> if (store.containsKey("onec:$id")) store["payrudoc:$id"] = Gson().toJson(oneS(id)).also { store.remove("onec:$id") } }
        on("POST", "/entity-documents/payrudoc/1.0/{cs}/preSign") { call ->
            val docs = call.body(PreSignDocsRequest::class.java).documents.map { it.documentId }
            json(PreSignPayRuDocResponse(SignRequestResponse(docs, "crc-${docs.size}", sms(), docs.size, "79990000000")))
        }
        on("POST", "/entity-documents/payrudoc/1.1/{cs}/sign") { call ->
            val req = call.body(SignPayRuDocsRequest::class.java)
            wrongCode(req.otpId, req.pwd) ?: json(SignPayRuDocsResponse(SignResult("group-${req.otpId}",
                sent(req.documentsIds).also { signed("payrudoc:group-${req.otpId}", it) })))
        }
        on("POST", "/entity-documents/payrudoc/1.0/{cs}/sign") { call ->
            val req = call.body(SignPayRuDocsRequest::class.java)
            wrongCode(req.otpId, req.pwd) ?: json(SignPayRuDocsResponseLegacy(SignPayRuDocsResult(req.documentsIds.size, 0,
                BigDecimal.ZERO, BigDecimal.ZERO, sent(req.documentsIds).also { signed("payrudoc:group-${req.otpId}", it) }.map { store.putIfAbsent("payrudoc:$it", it); paidDoc(it) })))
        }
        on("GET", "/entity-documents/payrudoc/1.0/{cs}/statusResult") { call ->
            @Suppress("UNCHECKED_CAST") val ids = store["payrudoc:${call.query["groupId"]}"] as? List<String> ?: emptyList()
            json(StatusResultPayRuDocResponse(StatusResult("finished", false, ids.size, BigDecimal.ZERO, "810", ids.size, 0,
                BigDecimal.ZERO, "810", BigDecimal.ZERO, "810", ids.map(::paidDoc))))
        }
        on("POST", "/entity-mail/message/1.0/{cs}/presign") { json(AppealPreSignResponse(AppealPreSignModelResponse(sms(), "79990000000"))) }
        // part() takes a part's value only up to its first line break, so a message of several
        // lines is kept as its first line alone. A multipart parser gives the part's whole content
        // up to the next boundary.
        for (version in listOf("1.0", "1.1", "1.2")) on("POST", "/entity-mail/message/$version/{cs}/save") { call ->
            wrongCode(part(call, "otpId"), part(call, "pwd")) ?: signed("letter:${part(call, "otpId")}", part(call, "message").orEmpty())
                .also { if (part(call, "refNeeded") == "true") signed("reference:${part(call, "otpId")}", listOf("topicId", "refType", "refCount",
                    "refStartDate", "refEndDate", "urgency", "refAccTypeCode", "deliveryMethod", "email").associateWith { part(call, it) }) }
                .let { if (version == "1.0") json(AppealSendResponseLegacy("letter-1")) else json(AppealSendResponse(MailSignResult("letter-1"))) }
        }
        // appeal + references: letter topics, letters and dialogs (sent ones are the letters saved above), read marks,
        // the sign status of a saved letter or certificate order, the unread count and the certificate types
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-mail/topics/$v/{cs}/list") { json(AppealTypesListResponse(listOf(
            AppealTypeResponse("topic-1", "Вопрос по счёту", "Любой вопрос", 1, false, null),
            AppealTypeResponse("topic-ref", "Справка", "Заказ справки", 2, true, listOf(DeliveryMethod(1, "email", "Email", "На почту")))))) }
        on("POST", "/entity-mail/message/1.1/{cs}/list") { call ->
            val req = Gson().fromJson(call.body, Map::class.java) ?: emptyMap<Any, Any>()
            val letters = store.filterKeys { it.startsWith("letter:") }.map { (key, text) ->
                val id = key.removePrefix("letter:")
                Message(id, "2024-04-23T12:24:00+0300", "Письмо", text.toString(), "out", false, "dialog-$id", null, 0, null, null, null)
            } + Message("in-1", "2024-04-23T12:24:00+0300", "Ответ банка", "Ваше обращение принято", "in", store["read:in-1"] == null,
                "dialog-in", null, 0, "Банк", true, "topic-1")
            val list = letters.filter { req["messageType"] == null || it.messageType == req["messageType"] }
                .filter { req["messageId"] == null || it.messageId == req["messageId"] }
            json(MessagesResponse(list, list.count { it.unread }, list.size, true, list.lastOrNull()?.messageId.orEmpty(), 0))
        }
        on("POST", "/entity-mail/message/1.0/{cs}/read") { call ->
            signed("read:${Gson().fromJson(call.body, Map::class.java)?.get("messageId")}", true); json(mapOf<String, Any>()) }
        on("GET", "/entity-mail/message/1.0/{cs}/result") { call -> json(MessageResultResponse(MessageResult(call.query["messageId"].orEmpty(), "finished"))) }
        on("GET", "/entity-event/events/1.0/{cs}/count") { json(EventsInfoResponse(listOf(EventsCountResponse(1, "newMailIn", "mail",
            1, if (store["read:in-1"] == null) 1 else 0)))) }
        on("GET", "/entity-mail/bankref/1.0/{cs}/list") { json(BankRefInfoResponse(listOf(BankRefResponse(1, "Справка об оборотах",
            "По счёту", true, "turnover", "Обороты", "", listOf(UrgencyResponse("usual", "Обычная", "5 дней")),
            listOf(ru.calrerel.dbosme.references.data.response.RefAccResponse("rub", "Рублёвые счета", "Расчётные счета в рублях")))),
            "$url/files/tariffs.pdf", "pdf")) }
        // request-user-roles: the roles a user may apply for; documents-hub: document counters by status (1 drafts .. 4 imported)
        on("GET", "/entity-organization/user/1.0/{cs}/addInfo") { json(mapOf("addInfo" to listOf(mapOf("title" to "Право подписи",
            "description" to "Подпись документов", "hasApplication" to true, "applicationName" to "Заявление", "applicationDesc" to "",
            "buttonName" to "Подать заявление", "topicId" to "topic-roles", "docUrl" to "$url/files/roles.pdf", "docUrlType" to "PDF", "docUrlName" to "Бланк")))) }
        on("POST", "/entity-event/events/1.0/{cs}/getCount") {
            fun count(vararg statuses: String, imported: Boolean = false) = mapOf("total" to documents().count { it["status"] in statuses && (!imported || it["imported"] == true) })
            json(mapOf("events" to mapOf("1" to count("prepared"), "2" to count("error_send", "sent"), "3" to count("rejected"), "4" to count("prepared", imported = true))))
        }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/preSign") { call ->
            json(BillPreSignResponse(BillPreSignRequestResponse("crc-bill", sms(), "79990000000")))
        }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/sign") { call ->
            wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(BillSignResponse(BillSignStatusResultResponse(
                signed("bill:${field(call, "docId")}", field(call, "docId").orEmpty()).toString(), "signed")))
        }
        // Deposit opening: the product on offer for the amount and term asked, its income at 7.5% a year
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-deposit/search/$v/{cs}/") { call ->
            val amount = call.query["amount"]?.toBigDecimalOrNull() ?: BigDecimal("1000000")
            val term = call.query["term"]?.toIntOrNull() ?: 365
            json(DepositConditionsResponse(listOf(DepositSearchResult("CLASSIC", "Классический", "7.5",
                amount * BigDecimal("0.075") * term.toBigDecimal() / BigDecimal(365), "810", term, true, true, false, "end", "В конце срока",
                false, null, false, "810", false, null, null)), null, null, null, Defvalues("31", BigDecimal("100000"), 1095, BigDecimal("100000000"), 365, BigDecimal("1000000"))))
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
        // credit: one credit line with its details, schedule and limits, and an inquiry awaiting signature (sent once its
        // agreement is signed, rejected once cancelled, left out once hidden); the credit banner; offers; inquiries saved,
        // cancelled, signed by SMS; tranches signed by SMS (what is signed or cancelled is kept in store)
        fun inquiryStatus(id: String) = when {
            store.containsKey("inquiry-cancel:$id") -> InquiryStatus.REJECTED
            store.containsKey("credit-agreement:agr-$id") -> InquiryStatus.SENT
            else -> InquiryStatus.SIGNING
        }
        for (v in listOf("1.2", "1.3")) on("GET", "/entity-credit/list/$v/{cs}/") { appJson(CreditListApiModel(listOf(CreditListElementApiModel(
            true, null, null, "vkl-1", "11223/18", "2024-01-10", "2026-01-10", "810", "VKL", "vkl", "ВКЛ", BigDecimal("1000000"),
            BigDecimal("200000"), BigDecimal("800000"), "active", "2025-02-10", BigDecimal("15000"), null, true, true, true, false)),
            listOf("inq-1").filterNot { store.containsKey("inquiry-hide:$it") }.map { InquiryListElementApiModel(it, OfferProduct.FullApproveOverdraft, 12,
                BigDecimal("14.5"), BigDecimal("500000"), "40702810000000000001", inquiryStatus(it), listOf(InquiryDocumentApiModel("hash-1")))})) }
        on("GET", "/entity-credit/1.0/{cs}/banner/{orgId}/v/{version}") { json(CreditBannerApiModel(CreditBanner("Предложение", "Кредит до 3 000 000 ₽", "Без залога"))) }
        on("GET", "/entity-credit/contract/1.1/{cs}/") { call -> json(ContractDetailsResponseApiModel(ContractDetailsApiModel(true, "vkl-1",
            "11223/18", call.query["contractId"].orEmpty(), "11223/18", "2024-01-10", "2026-01-10", "810", "VKL", "vkl", "ВКЛ",
            BigDecimal("1000000"), "40702810000000000001", "active", "12.5", 24, BigDecimal("15000"), BigDecimal("10000"), BigDecimal("5000"),
            BigDecimal.ZERO, "2025-02-10", BigDecimal("200000"), BigDecimal("800000"), listOf(CreditPaymentApiModel("2025-02-10",
            BigDecimal("15000"), BigDecimal("10000"), BigDecimal("5000"))), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, emptyList(),
            true, emptyList(), true, true, false, false, false, "ibso-1"))) }
        on("GET", "/entity-credit/paymentList/1.0/{cs}/") { json(PaymentListApiModel(listOf(
            PaymentApiModel("p-1", "2025-02-10", BigDecimal("15000"), BigDecimal("10000"), BigDecimal("5000"), BigDecimal("190000"))))) }
        on("GET", "/entity-credit/limitPeriodList/1.0/{cs}/") { json(LimitPeriodListApiModel(listOf(
            LimitPeriodApiModel("2024-01-10", "2025-01-09", BigDecimal("1000000")), LimitPeriodApiModel("2025-01-10", "2026-01-10", BigDecimal("500000"))))) }
        on("GET", "/entity-credit/offers/1.0/{cs}/info") { json(OffersInfoResponse(listOf(OfferInfoModel("offer-1", "SME_PRE_CREDIT", true,
            1, false, BigDecimal("14.5"), BigDecimal("100000"), BigDecimal("5000000"), listOf("12", "24"), "", "", "", "", "", false, false, false)),
            OffersGlobalParams(BigDecimal("100000"), BigDecimal("5000000")))) }
        on("GET", "/entity-credit/offer/1.0/{cs}/info") { json(OfferInfoResponse(OfferInfoApiModel(true, BigDecimal("15.5"), 100_000, 3_000_000, listOf(6, 12)))) }
        on("POST", "/entity-credit/inquiry/1.2/{cs}/save") { call -> json(BusinessModel().also { signed("inquiry:${field(call, "product")}", call.body) }) }
        on("GET", "/entity-credit/inquiry/1.0/{cs}/cancelReasons") { json(CancelReasonsResponse(listOf(
            CancelReasonApiModel("Передумал", "changed-mind", false), CancelReasonApiModel("Другое", "other", true)))) }
        on("GET", "/entity-print/export/credit/1.0/{cs}/agreement") { call -> // the inquiry's contract, exported for download
            val name = "agreement-${call.query["inquiryId"]}.pdf".also { files[it] = PDF }
            json(mapOf("agreementId" to "agr-${call.query["inquiryId"]}", "exportResult" to mapOf("url" to name, "validTo" to "2026-12-31")))
        }
        for (op in listOf("cancel", "hide")) on("POST", "/entity-credit/inquiry/1.0/{cs}/$op") { call ->
            json(BusinessModel().also { signed("inquiry-$op:${call.query["inquiryId"] ?: field(call, "inquiryId")}", call.body) }) }
        for (kind in listOf("agreement", "application")) {
            on("POST", "/entity-credit/$kind/1.0/{cs}/preSign") { call ->
                CreditPreSignApiModel(field(call, "agreementId") ?: "tranche", sms(), "crc-1", "79990000000")
                    .let { if (kind == "agreement") json(CreditPreSignResponse(it)) else json(VklTranchePreSignResponse(it)) }
            }
            on("POST", "/entity-credit/$kind/1.0/{cs}/${if (kind == "agreement") "sign" else "save"}") { call ->
                wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(BusinessModel().also {
                    signed("credit-$kind:${field(call, "agreementId") ?: field(call, "contractId")}", call.body) })
            }
        }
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
            BankCodeResponse("ПАО Банк", "044525000", "30101810000000000001"), BankCodeResponse("АО Другой банк", "044525999", "30101810000000000999"),
            BankCodeResponse("ГУ Банка России", "004525988", "40102810545370000003"))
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
        // Bills (bill part): next number, check (the bill kept under "billcheck:<docId>"), the kept bills listed by date,
        // status change (kept under "billstatus:<docId>") and the PDF export (a file under /files)
        on("GET", "/entity-outinvoice/getNumber/1.0/{cs}/") { json(BillNumberResponse(NumberResponse("${100 + serial.incrementAndGet()}"))) }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/check") { call ->
            val id = "bill-${serial.incrementAndGet()}"
            store["billcheck:$id"] = call.body(BillCheckRequest::class.java)
            json(BillCheckResponse(BillCheckResult(id, "DRAFT", "hash-$id")))
        }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/list") {
            val bills = store.entries.filter { it.key.startsWith("billcheck:") }.map { (key, bill) ->
                val id = key.removePrefix("billcheck:")
                (bill as BillCheckRequest).run { BillEntityResponse(id, store["billstatus:$id"]?.toString() ?: "NOT_PAID", documentNum, documentDate,
                    payerName, paidServices.sumOf { it.totalPrice.replace(',', '.').toBigDecimalOrNull() ?: BigDecimal.ZERO }, "810", false, true, true) }
            }
            json(BillListResponse(bills.groupBy { (store["billcheck:${it.docId}"] as BillCheckRequest).documentDate }
                .map { (date, docs) -> BillGroupResponse(date, docs) }, 0, true, ""))
        }
        on("POST", "/entity-outinvoice/outinvoice/1.0/{cs}/setStatus") { call ->
            val req = call.body(BillSetStatusRequest::class.java)
            store["billstatus:${req.docId}"] = req.status
            json(BillSetStatusResponse(BillStatusResultResponse(req.docId, req.status)))
        }
        on("GET", "/entity-outinvoice/outinvoice/1.0/{cs}/export") { call ->
            files["bill-${call.query["docId"]}.pdf"] = PDF
            json(BillExportResponse(ExportResult("$url/files/bill-${call.query["docId"]}.pdf", "2026-12-31")))
        }
        // Documents (documents part): commission and group check of chosen drafts, drafts deleted (kept 1C drafts "onec:<id>")
        fun draftsChecked(call: Call) = call.body(ComissionRequest::class.java).documents.orEmpty().map { oneS(it) }.map {
            DocumentComission(it["documentId"].toString(), true, it["documentNum"]?.toString(), it["payeeName"]?.toString(), it["paymentDesc"]?.toString(),
                BigDecimal(it["amount"]?.toString() ?: "0"), "810", null) }
        on("POST", "/entity-documents/payrudoc/1.0/{cs}/comissionSum") { call ->
            val drafts = draftsChecked(call)
            json(ComissionResponse(DocumentsComission(BigDecimal.TEN, "810", drafts.size, drafts)))
        }
        on("POST", "/entity-documents/payrudoc/1.0/{cs}/groupCheck") { call ->
            val drafts = draftsChecked(call)
            json(GroupCheckResponse(GroupCheckResult(drafts.sumOf { it.amount ?: BigDecimal.ZERO }, "810", drafts.size, drafts)))
        }
        on("DELETE", "/entity-dbo/document/payrudoc/1.0/{cs}/") { call ->
            val deleted = listOfNotNull(call.query["docIds"]).filter { store.remove("onec:$it") != null }
            json(DeletePreparedDocumentResponse(DeleteResultResponse(deleted.size, 0, emptyList())))
        }
        // Accounts and products: the company's accounts, requisites, tariff, account opening (list, presign, sign, result,
        // hide), products with applications and duplicate check, personal offers and onboarding slides
        // the company's cards and the account each is on: the business card and the virtual card (corporate cards below)
        val cards = mapOf("card-1" to "40702810000000000001", "card-2" to "40702810000000000001")
        val accountRub = mapOf("accountHash" to "acc-1", "accountNumber" to "40702810000000000001", "customerINN" to "7700000000",
            "status" to "open", "openDate" to "2024-01-15", "typeTitle" to "Расчётный", "accountTitle" to "Расчётный счёт", "currency" to "810",
            "amount" to 250000, "amtBlocked" to 0, "archive" to false, "typeCode" to "RKO",
            "transfers" to listOf("1", "2", "3").map { mapOf("scriptType" to it, "isAvailable" to true, "isIn" to true, "isOut" to true) }) // ScriptType: payment, transfer, tax
        // a second current account, so the company can transfer between its own accounts, and a dollar account to
        // exchange currency and pay abroad from
        val accountRub2 = accountRub + mapOf("accountHash" to "acc-2", "accountNumber" to "40702810000000000003", "amount" to 50000)
        val accountUsd = accountRub + mapOf("accountHash" to "acc-3", "accountNumber" to "40702840000000000002", "currency" to "840",
            "typeCode" to "RKO_CUR", "typeTitle" to "Валютный", "accountTitle" to "Валютный счёт", "amount" to 10000)
        // the tax box's account, once the tax box is connected (its status kept by the tax box block below)
        val accountTaxBox = accountRub + mapOf("accountHash" to "acc-9", "accountNumber" to "40702810000000000009", "typeTitle" to "Налоговая копилка",
            "accountTitle" to "Налоговая копилка", "amount" to 0, "typeCode" to "NALOG_RKO", "transfers" to emptyList<Any>())
        on("GET", "/entity-organization/accounts/1.4/{cs}/") {
            json(mapOf("accounts" to (listOf(accountRub, accountRub2, accountUsd) + listOfNotNull(accountTaxBox.takeIf { store["taxbox:status"] in setOf("1", "3") }))
                .map { account -> cards.count { it.value == account["accountNumber"] }.let { account + mapOf("hasCards" to (it > 0), "cardCount" to it) } }))
        }
        on("GET", "/entity-dbo/accounts/1.0/{cs}/details") { call -> json(mapOf("details" to mapOf("accountNumber" to call.query["accountNumber"],
            "customerName" to "ООО Ромашка", "customerINN" to "7700000000", "customerKPP" to "770001001", "customerOGRN" to "1027700000000",
            "customerAddress" to "Москва", "bankName" to "Банк", "bankAccount" to "30101810000000000001", "BIK" to "044525000",
            "bankAddress" to "Москва, ул. Банковская, 1"))) }
        val tariffPack = mapOf("tariffPackId" to "MTS_RKO_PACKAGE_MIN", "tariffPackName" to "Минимальный", "isCurrent" to true,
            "dividends" to false, "monthlyPrice" to 0, "monthlyPriceCur" to "810", "monthsCount" to 1,
            "packOptions" to listOf(mapOf("optionPoint" to "1", "optionName" to "Платежи", "shortOptionDesc" to "3 бесплатно")))
        // the company's current pack and the others it may move to
        val otherPacks = listOf(Triple("MTS_RKO_PACKAGE_OPT", "Оптимальный", "30 бесплатно") to 1490, Triple("MTS_RKO_PACKAGE_MAX", "Максимальный", "100 бесплатно") to 4990)
            .map { (pack, price) -> tariffPack + mapOf("tariffPackId" to pack.first, "tariffPackName" to pack.second, "isCurrent" to false, "monthlyPrice" to price,
                "packOptions" to listOf(mapOf("optionPoint" to "1", "optionName" to "Платежи", "shortOptionDesc" to pack.third))) }
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-tariff/list/$v/{cs}/") { json(mapOf("tariffPacks" to listOf(tariffPack) + otherPacks, "url" to "$url/files/tariff.pdf")) }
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
        // the applications being opened; the bank opens no dirham (784) account for the company, so that one is refused
        on("GET", "/entity-organization/accountsapp/1.0/{cs}/list") {
            json(mapOf("applicationsList" to store.filterKeys { it.startsWith("accountsapp:") }.map { (key, body) ->
                val currencies = Gson().fromJson(body.toString(), Map::class.java)["currList"] as? List<*> ?: emptyList<Any>()
                mapOf("applId" to key.substringAfter(':'), "accountsList" to currencies.map { mapOf("currNum" to it, "status" to if (it == "784") "error" else "waiting") })
            }))
        }
        on("POST", "/entity-organization/accountsapp/1.0/{cs}/hide") { call ->
            json(mapOf("applId" to field(call, "applId").also { store.remove("accountsapp:$it")?.let { body -> store["accountsapp-hidden:$it"] = body } }))
        }
        val product = mapOf("productId" to "corp_card", "title" to "Корпоративная карта", "shortDesc" to "Карта для расходов",
            "status" to "active", "imageTitle" to "Карта", "imageText" to "Бесплатно", "pathType" to "application", "priority" to 1,
            "blocks" to emptyList<Any>())
        // a product told about on its own page (path type info), with the texts and button that page shows
        val infoProduct = product + mapOf("productId" to "acquiring", "title" to "Торговый эквайринг", "shortDesc" to "Приём оплаты картами",
            "imageTitle" to "Эквайринг", "pathType" to "info", "priority" to 2, "copyTitle" to "Ставка", "copyText" to "от 1,3%",
            "button" to "Позвонить", "urlType" to "tel", "urlButton" to "tel://88000000000")
        // the virtual card, issued from its own landing (the virtual cards' check, pre-sign and sign below)
        val virtualCardProduct = product + mapOf("productId" to "virtual_card", "title" to "Виртуальная бизнес-карта",
            "shortDesc" to "Карта для оплаты в интернете", "imageTitle" to "Карта онлайн", "imageText" to "Выпуск за 5 минут")
        val products = listOf(product, infoProduct, virtualCardProduct)
        on("GET", "/entity-products/1.0/{cs}/") { json(mapOf("products" to listOf(mapOf("groupId" to "mainPage", "groupTitle" to "Продукты",
            "groupProducts" to products)))) }
        on("GET", "/entity-products/product/1.0/{cs}/") { call -> products.firstOrNull { it["productId"] == call.query["productId"] }
            ?.let { json(mapOf("productInfo" to it)) } ?: json(BusinessModel(404, "Продукт не найден"), 400) }
        on("GET", "/entity-application/duplicate/1.0/{cs}/") { call -> json(mapOf("duplicate" to store.containsKey("application:${call.query["applCode"]}"))) }
        on("POST", "/entity-application/1.0/{cs}/save") { call -> json(BusinessModel().also { signed("application:${field(call, "applCode")}", call.body) }) }
        val offer = mapOf("offerId" to "offer-1", "product" to "SME_FULL_OVERDRAFT", "priority" to 1, "imageTitle" to "Скидка", "imageText" to "На обслуживание",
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
        val cardSystems = listOf(CardSystemResponse("Mir", "mir", "Мир", "Бесплатно", "5 минут"), CardSystemResponse("Visa", "visa", "Visa", "Бесплатно", "5 минут"))
        val cardAccounts = listOf(AvailableAccountResponse("40702810000000000001", "Расчётный", BigDecimal("250000"), "810"))
        on("GET", "/entity-cards/issue/1.0/{cs}/check") {
            json(VirtualCardCheckResponse(IssueCheckResultResponse("VIRTUAL", "Виртуальная бизнес-карта", cardSystems, cardAccounts,
                "Иван", "Иванович", "Иванов", "Иванов И. И.")))
        }
        // An issue's pre-sign brings the hash of the card's fields (SHA3-512 of orgId$$cardType$$GiveCard$$account$$system); the
        // bank finds the card it was made from among those it offers and keeps it for the sign of that SMS code.
        on("POST", "/entity-cards/issue/1.0/{cs}/preSign") { call ->
            val otpId = sms()
            cardAccounts.flatMap { account -> cardSystems.map { listOf(field(call, "orgId"), field(call, "cardType"), "GiveCard", account.accountNumber, it.cardSystem) } }
                .firstOrNull { card -> MessageDigest.getInstance("SHA3-512").digest(card.joinToString("\$\$").toByteArray())
                    .joinToString("") { "%02x".format(it) } == field(call, "docHash") }
                ?.let { card -> store["virtualcard-presign:$otpId"] = mapOf("cardType" to card[1], "cardSystem" to card[4]) }
            json(VirtualCardPreSignResponse(PreSignResultModel(otpId, "79990000000")))
        }
        on("POST", "/entity-cards/status/1.0/{cs}/preSign") { json(VirtualCardPreSignResponse(PreSignResultModel(sms(), "79990000000"))) }
        for (op in listOf("issue", "status")) {
            on("POST", "/entity-cards/$op/1.0/{cs}/sign") { call ->
                val presigned = store["virtualcard-presign:${field(call, "otpId")}"] as? Map<*, *> ?: emptyMap<Any, Any>()
                wrongCode(field(call, "otpId"), field(call, "pwd")) ?: json(VirtualCardSignResponse(VirtualCardSignResultResponse("$op-1".also {
                    signed("virtualcard-$op:${field(call, "cardAccountNumber") ?: field(call, "cardId")}", Gson().toJson(body(call) + presigned)) }), "Заявка принята"))
            }
        }
        on("GET", "/entity-cards/issue/1.0/{cs}/result") { call -> json(VirtualCardIssueResultResponse(VirtualCardIssueResultObjectResponse(call.query["issueId"].orEmpty(), "finished"))) }
        on("GET", "/entity-cards/status/1.0/{cs}/result") { call ->
            json(VirtualCardStatusResultResponse(VirtualCardStatusResultObjectResponse(call.query["statusChangeId"].orEmpty(), "CLOSED", "finished")))
        }

        // Payments: document numbers, payment orders saved and checked (kept under "payrudoc:<id>"), payee account,
        // limit, contractor and GIS GMP checks, templates (kept under "template:<id>"), document details, 1C import
        // (kept under "onec:<id>") and the card index of an account
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-dbo/documents/$v/{cs}/getNumber") { json(mapOf("errorCode" to 0, "documentNum" to 100 + serial.incrementAndGet())) }
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-documents/payrudoc/$v/{cs}/save") { call ->
            val id = body(call)["documentId"]?.toString() ?: "doc-${serial.incrementAndGet()}"
            store["payrudoc:$id"] = call.body
            json(mapOf("errorCode" to 0, "statusResult" to mapOf("documentId" to id, "status" to "saved", "hash" to "hash-$id")))
        }
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-documents/payrudoc/$v/{cs}/check") {
            json(mapOf("errorCode" to 0, "docresult" to mapOf("validation" to emptyList<Any>(), "comission" to 0, "comissionDesc" to "")))
        }
        on("POST", "/entity-dbo/documents/1.2/{cs}/checkPayRuAccount") { call ->
            // a utility company's account (ending in 7) comes with the kinds of housing service it takes
            val utility = if (body(call)["payeeAccountNumber"].toString().endsWith("7")) mapOf("ZKH" to listOf(mapOf("zkhType" to "01",
                "zkhTypeName" to "Водоснабжение", "hint" to "Лицевой счёт", "zkhIdSymbNum" to 10, "needPeriod" to false))) else emptyMap()
            json(mapOf("errorCode" to 0, "checkaccresult" to if (body(call)["payeeAccountNumber"].toString().length == 20) mapOf("scriptType" to 1) + utility
                else mapOf("accountError" to mapOf("message" to "Неверный счёт получателя"))))
        }
        // the day's limit of 1 000 000 less what the payments signed today took: an amount beyond what is left is refused
        on("POST", "/entity-dbo/documents/1.1/{cs}/checkPayLimit") { call ->
            val accepted = operations().values.filter { it["status"] == "sent" && it["date"] == java.time.LocalDate.now().toString() }.sumOf { BigDecimal(it["amount"].toString()) }
            json(mapOf("errorCode" to 0, "payLimitResult" to mapOf("accepted" to accepted, "maxperday" to 1000000,
                "allowAmount" to (accepted + BigDecimal(field(call, "amount") ?: "0") <= BigDecimal(1000000)))))
        }
        on("POST", "/entity-contractor/contractor/1.0/{cs}/check") { json(mapOf("errorCode" to 0, "contractorRating" to mapOf("status" to "COMPLETED", "averageRate" to "GREEN"))) }
        on("POST", "/entity-contractor/contractor/1.0/{cs}/getReportPdf") { Reply(200, PDF, "application/pdf") }
        on("POST", "/entity-charges/1.0/{cs}/gisgmp") { call -> json(mapOf("errorCode" to 0, "uipResult" to mapOf("UIP" to body(call)["uip"], "discrepanciesUip" to emptyList<Any>()))) }
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-templates/template/$v/{cs}/") { call ->
            val id = body(call)["tplId"]?.toString() ?: "tpl-${serial.incrementAndGet()}"
            store["template:$id"] = call.body
            json(mapOf("errorCode" to 0, "tplresult" to mapOf("tplId" to id, "validation" to emptyList<Any>())))
        }
        fun template(id: String) = Gson().fromJson(store["template:$id"]?.toString() ?: "{}", Map::class.java).plus(mapOf("tplId" to id, "imageId" to "", "isPrivate" to false, "createDate" to "2026-12-15"))
        on("GET", "/entity-templates/list/1.0/{cs}/") { json(mapOf("errorCode" to 0, "templates" to store.keys.filter { it.startsWith("template:") }.map { template(it.removePrefix("template:")) })) }
        on("GET", "/entity-templates/users/1.0/{cs}/") { json(mapOf("errorCode" to 0, "tplUsers" to listOf(mapOf("iUserId" to "user-1", "isCurrentUser" to true, "firstName" to "Иван",
            "middleName" to "Иванович", "lastName" to "Иванов", "displayName" to "Иванов И. И.")))) }
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-templates/$v/{cs}/") { call -> json(mapOf("errorCode" to 0, "template" to template(call.query["tplId"].orEmpty()))) }
        on("DELETE", "/entity-templates/1.0/{cs}/") { call -> json(BusinessModel().also { store.remove("template:${call.query["tplId"]}") }) }
        // a document's details: what its save kept (else the operation) with its script type, its status in the lists, and
        // the currency and rest of the company's own account on either side
        fun account(number: Any?) = listOf(accountRub, accountRub2, accountUsd).firstOrNull { it["accountNumber"] == number }
        fun documentInfo(id: String) = (store["payrudoc:$id"]?.let { Gson().fromJson(it.toString(), Map::class.java) } ?: operations()[id] ?: emptyMap<Any, Any>())
            .let { doc -> doc + mapOf("documentId" to id, "status" to (operations()[id]?.get("status") ?: "saved"), "currency" to "810",
                "scriptType" to (doc["scriptType"] ?: 1)) + listOf("payer", "payee").flatMap { side -> account(doc["${side}AccountNumber"])
                    ?.let { listOf("${side}AccountCurrency" to it["currency"], "${side}AccountRest" to it["amount"]) }.orEmpty() } }
        on("GET", "/entity-documents/info/1.0/{cs}") { call -> json(mapOf("errorCode" to 0, "details" to documentInfo(call.query["documentId"].orEmpty()))) }
        on("POST", "/entity-dbo/documents/1.1/{cs}/getInfo") { call -> json(mapOf("errorCode" to 0, "details" to documentInfo(body(call)["documentId"].toString()))) }
        // a saved payment (else the operation's own document) as the form to repeat it or make a template of it takes it
        for (v in listOf("1.2", "1.3")) on("GET", "/entity-dbo/document/payrudoc/$v/{cs}/") { call -> val id = call.query["documentId"].orEmpty()
            json(mapOf("errorCode" to 0, "docReqResult" to com.google.gson.JsonParser.parseString(store["payrudoc:$id"]?.toString()
                ?: operations()[id]?.let { Gson().toJson(it) } ?: "{}").asJsonObject.apply { addProperty("documentId", id) })) }
        // the lists take by the statuses asked (and the account's side, period and search text when given) the kept 1C drafts
        // (prepared), the account's operations (finished) and the payments signed by SMS (sent), by date
        for (v in listOf("1.0", "1.1")) on("POST", "/entity-documents/list/$v/{cs}") { call ->
            val req = body(call)
            val filter = req["filter"] as? Map<*, *> ?: emptyMap<Any, Any>()
            val account = filter["accountNumber"]?.toString()
            val docs = documents()
                .filter { (req["statuses"] as? List<*>)?.contains(it["status"]) != false }
                .filter { account == null || account == it["payerAccountNumber"] || account == it["payeeAccountNumber"] }
                .filter { (filter["startDate"]?.toString() ?: "") <= it["date"].toString() && it["date"].toString() <= (filter["endDate"]?.toString() ?: "9") }
                .filter { doc -> filter["searchString"]?.toString()?.let { q -> listOf("payerName", "payeeName", "paymentDesc").any { doc[it].toString().contains(q, true) } } != false }
                .map { if (account == null || it["operType"] == "out") it else it + ("operType" to if (account == it["payeeAccountNumber"]) "income" else "outgo") }
            json(mapOf("errorCode" to 0, "operationList" to docs.groupBy { it["date"].toString() }.toSortedMap(reverseOrder()).map { (date, day) ->
                fun sum(type: String) = day.filter { it["operType"] == type }.sumOf { BigDecimal(it["amount"].toString()) }
                mapOf("date" to date, "outgoSum" to sum("outgo"), "incomeSum" to sum("income"), "currency" to "810", "documents" to day) },
                "pageNum" to 0, "lastPage" to true, "lastDoc" to "", "count" to docs.size))
        }
        // a 1C exchange file (the "attachment" part, in UTF-8 or else Windows-1251): each СекцияДокумент .. КонецДокумента
        // section's fields are kept as a draft
        on("POST", "/entity-dbo/documents/1.0/{cs}/import") { call ->
            val raw = String(call.bytes, Charsets.ISO_8859_1)
            val file = raw.substringAfter("name=\"attachment\"").substringAfter("\r\n\r\n")
                .substringBefore("\r\n--${call.header("Content-Type")?.substringAfter("boundary=")}").toByteArray(Charsets.ISO_8859_1)
            // The file's own Кодировка line is not read: bytes that decode as UTF-8 are taken as
            // UTF-8 and all others as Windows-1251. A file declared in the exchange format's DOS
            // encoding is therefore decoded as Windows-1251, and its field names do not match.
            val text = runCatching { Charsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(file)).toString() }.getOrElse { String(file, charset("windows-1251")) }
            // Only document sections are read. The exchange format's header and СекцияРасчСчет
            // sections are skipped, and a file without the leading 1CClientBankExchange line is
            // read the same way.
            val docs = Regex("СекцияДокумент=.*?\n(.*?)КонецДокумента", RegexOption.DOT_MATCHES_ALL).findAll(text).map { section ->
                val f = section.groupValues[1].lines().filter { '=' in it }.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() }
                val id = "onec-${serial.incrementAndGet()}"
                mapOf("documentId" to id, "documentNum" to f["Номер"], "date" to f["Дата"]?.split('.')?.reversed()?.joinToString("-"),
                    "amount" to BigDecimal(f["Сумма"]?.replace(',', '.') ?: "0"), "payerName" to (f["Плательщик1"] ?: f["Плательщик"]),
                    "payerAccountNumber" to f["ПлательщикСчет"], "payerINN" to f["ПлательщикИНН"], "payeeName" to (f["Получатель1"] ?: f["Получатель"]),
                    "payeeAccountNumber" to f["ПолучательСчет"], "payeeINN" to f["ПолучательИНН"], "payeeKPP" to f["ПолучательКПП"],
                    "payeeBankBIC" to f["ПолучательБИК"], "payeeBankName" to f["ПолучательБанк1"], "payeeBankAccount" to f["ПолучательКорсчет"],
                    "paymentDesc" to f["НазначениеПлатежа"], "paymentPriority" to f["Очередность"]).also { store["onec:$id"] = Gson().toJson(it) }
            }.toList()
            json(mapOf("errorCode" to 0, "importResult" to mapOf("all" to docs.size, "success" to docs.size, "successAmount" to docs.sumOf { it["amount"] as BigDecimal },
                "documentsList" to docs.map { mapOf("documentId" to it["documentId"], "success" to true, "documentNum" to it["documentNum"].toString().toIntOrNull(),
                    "payeeName" to it["payeeName"], "paymentDesc" to it["paymentDesc"], "amount" to it["amount"], "currency" to 643) })))
        }
        on("GET", "/entity-dbo/bankfile/1.0/{cs}/list/") { call ->
            val card = mapOf("bfcId" to "bfc-1", "documentNum" to "7", "amount" to 2500, "currency" to "810", "paymentDesc" to "Требование ФНС",
                "originDate" to "2026-12-01", "acceptDate" to "2026-12-20", "payeeName" to "УФК по г. Москве", "payeeAccountNumber" to call.query["accNum"], "imageId" to "")
            json(mapOf("errorCode" to 0, "bfcList" to mapOf("amountSum" to 2500, "currencySum" to "810", "bfcCount" to 1,
                "bankFileCards" to mapOf("accept" to listOf(card), "restricted" to emptyList<Any>(), "noFunds" to emptyList<Any>()))))
        }

        // Corporate cards: the account's cards (those the cards map holds on it), a card's transactions by page (the request kept), the
        // requisites check
        on("GET", "/entity-cards/list/1.2/{cs}/") { call ->
            val cashbackOn = Gson().fromJson(store["cashback:card-1"]?.toString() ?: "{}", Map::class.java)["method"] == "Activate"
            json(CardsListResponse(listOf(
                CardResponse(call.query["accountNumber"].orEmpty(), "card-1", "IVAN", "IVANOV", null, "Иванов И.", "220000XXXXXXXX0001", "810",
                    "2026-01-01", "2029-01-31", null, null, "Бизнес-карта", "active", "Активна", "Mir", BigDecimal("15000"), null, "CORPORATE"),
                // the virtual card, active until its closing is signed
                (store["virtualcard-status:card-2"] != null).let { closed ->
                CardResponse(call.query["accountNumber"].orEmpty(), "card-2", "IVAN", "IVANOV", null, "Иванов И.", "400000XXXXXXXX0002", "810",
                    "2026-01-01", "2029-01-31", null, null, "Виртуальная карта", if (closed) "closed" else "active", if (closed) "Закрыта" else "Активна",
                    "Visa", BigDecimal("5000"), null, "virtual") }).filter { cards[it.cardId] == call.query["accountNumber"] },
                // the business card's cashback service, on while the last signed change turned it on
                services = listOf(ServicesCards("card-1", "MTS_CASHBKK_CORP", if (cashbackOn) "Activated" else "Deactivated", "Кешбэк"))))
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

    /** A request's JSON body as a map, and one of its top-level fields as text. */
    private fun body(call: Call): Map<*, *> = Gson().fromJson(call.body, Map::class.java) ?: emptyMap<Any, Any>()
    private fun field(call: Call, key: String) = body(call)[key]?.toString()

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

    /** A signed document as the sign answers give it back: a saved payment's (or signed 1C draft's) own number, payee, purpose and amount. */
    private fun paidDoc(id: String): SignPayRuDocsDocumentModel {
        val doc = runCatching { Gson().fromJson(store["payrudoc:$id"].toString(), Map::class.java) }.getOrNull() ?: emptyMap<Any, Any>()
        return SignPayRuDocsDocumentModel(id, null, true, doc["documentNum"]?.toString().orEmpty(), doc["payeeName"]?.toString().orEmpty(),
            doc["paymentDesc"]?.toString().orEmpty(), BigDecimal(doc["amount"]?.toString() ?: "0"), "810", null, false)
    }

    /** A kept 1C draft: the fields its file gave (its day, else today's) as the lists show a prepared document. */
    private fun oneS(id: String) = mapOf("date" to java.time.LocalDate.now().toString(), "documentId" to id, "status" to "prepared", "documentTime" to "10:00",
        "currency" to "810", "imageId" to "", "repeat" to false, "edit" to true, "hash" to "hash-$id", "operType" to "out", "imported" to true) +
        (Gson().fromJson(store["onec:$id"]?.toString() ?: "{}", Map::class.java) as Map<String, Any?>)

    /** The documents the lists show: the kept 1C drafts (prepared), the account's operations (finished) and the payments signed by SMS (sent). */
    private fun documents() = store.keys.filter { it.startsWith("onec:") }.map { oneS(it.removePrefix("onec:")) } + operations().values

    // Main screen, More, settings, notifications, news, reactions, feedback and organizations (issue 11). The default
    // organization, block states, banner, read statuses, push token/switch, feedback and reactions are kept in store.
    init {
        fun orgs() = listOf("1" to "ООО Ромашка", "2" to "ИП Иванов").map { (id, name) ->
            OrganizationData(id, name, "7700000001", (store["defaultOrg"] ?: "1") == id, emptyList(), "Руководитель", null)
        }
        on("GET", "/entity-organization/1.2/{cs}/list") {
            json(OrganizationInfoResponse(UserInfo(1, "Иван", "Иванович", "Иванов", "Иванов И.И.", "79990000000", "ivanov@example.ru", orgs())))
        }
        // general-poll: the bank lets its users see the general poll
        on("GET", "/entity-options/polls/1.0/{cs}/") {
            json(ru.calrerel.dbosme.polls.api.data.model.PollPermissionsResponse(ru.calrerel.dbosme.polls.api.data.model.PollPermissions(true)))
        }
        on("POST", "/entity-options/settings/1.0/{cs}/defaultOrg") { call -> store["defaultOrg"] = field(call, "orgId").orEmpty(); json(BusinessModel()) }
        // the legacy list (1.0) has every block as a main block; the tabs' list (1.1) has the products as product blocks
        // under a product container, each with its tab's name and the product it opens
        val products = mapOf("account" to "accounts-create", "deposit" to "open-deposit", "credit" to "open-credit")
        fun blocks(tabs: Boolean) = listOf("showcase", "product-container", "account", "deposit", "credit", "services", "news")
            .filter { tabs || it != "product-container" }.map { id ->
                val product = tabs && (id in products || id == "product-container")
                BlockResponse(id, (store["block:$id"] as? Int) ?: 1, mapOf("account" to "Счета", "deposit" to "Вклады", "credit" to "Кредиты")[id],
                    if (product) "product" else "block", products[id]?.let { "Открыть" }, products[id], products[id]?.let { "product" })
            }
        for (v in listOf("1.0", "1.1")) on("GET", "/entity-options/$v/{cs}/blocks") {
            json(GetBlocksResponse(blocks(v == "1.1"), orgs().map { OrgListResponse(it.orgId!!.toLong(), blocks(v == "1.1")) }))
        }
        on("POST", "/entity-options/1.0/{cs}/block") { call ->
            val request = call.body(SendBlockRequest::class.java); store["block:${request.id}"] = request.state; json(BusinessModel())
        }
        on("GET", "/entity-deposit/1.0/{cs}/banner/{orgId}") { call ->
            json(DepositBannerResponse(if (store.containsKey("banner-hidden:${call.params["orgId"]}")) null
                else DepositBanner("Вклад под 16%", "100000", "810", "Разместите свободные средства", true)))
        }
        on("PATCH", "/entity-deposit/1.0/{cs}/banner/{orgId}") { call -> store["banner-hidden:${call.params["orgId"]}"] = true; json(BusinessModel()) }
        on("POST", "/entity-event/news/1.0/{cs}/getNewsList") {
            json(NewsListResponse(listOf(NewsResponse("2026-12-14T10:00:00+0300", listOf(
                NewsItem("n-1", "10:00:00", "Новые тарифы", "С 1 января действуют новые тарифы", "https://bank.example/news/1", "news"),
                NewsItem("n-2", "12:00:00", "Памятка", "Памятка клиенту", "$url/files/memo.pdf", "news")))), 1, true, null))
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
            json(ru.calrerel.dbosme.taxbox.data.response.TaxBoxInfoResponse("Tax box", "$url/files/taxbox.pdf", "pdf",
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
        // SBP QR (sbpqr part): services status, the company's merchants and SBP accounts, QR codes listed, created (kept
        // as "sbpqr:qr:<merchantId>:<qrcId>", the request as "sbpqr:new:<qrcId>") and deleted, incoming SBP payments
        // (searched by amount) and outgoing B2B payments
        store["sbpqr:qr:m-1:qr-u1"] = ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrCodesResponse("qr-u1", "Универсальный QR-код",
            "https://qr.nspk.ru/u1", BigDecimal.ZERO, "40702810000000000001", 0)
        fun sbpQrCodes(merchantId: String) = store.filterKeys { it.startsWith("sbpqr:qr:$merchantId:") }.values
            .map { it as ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrCodesResponse }
        on("GET", "/entity-sbp/organization/status/1.1/{cs}/{orgId}") {
            json(ru.calrerel.dbosme.sbpqr.data.model.response.SbpServiceResponse(listOf(
                ru.calrerel.dbosme.sbpqr.data.model.response.SbpServiceItemResponse("sbp_acquiring", "ACTIVE", 1),
                ru.calrerel.dbosme.sbpqr.data.model.response.SbpServiceItemResponse("sbp_b2b_payment", "ACTIVE", 2))))
        }
        on("GET", "/entity-sbp/organization/1.0/{cs}") { call ->
            json(ru.calrerel.dbosme.sbpqr.data.model.response.SbpOrganizationResponse(ru.calrerel.dbosme.sbpqr.data.model.response.SbpOrganizationResultResponse(
                call.query["orgId"].orEmpty(), listOf("40702810000000000001"), listOf(ru.calrerel.dbosme.sbpqr.data.model.response.MerchantsResponse(
                    "m-1", "5812", "Кофейня", false, "Москва, ул. Тверская, 1", "RU", "77", "Москва", "125009", "79990000000", 1.5f,
                    sbpQrCodes("m-1").filter { it.type == 0 })))))
        }
        on("GET", "/entity-sbp/qr/1.0/{cs}/list") { call ->
            json(ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrListResponse(sbpQrCodes(call.query["merchantId"].orEmpty())
                .filter { call.query["qrType"] == null || it.type == call.query["qrType"]!!.toInt() }))
        }
        on("POST", "/entity-sbp/qr/1.0/{cs}") { call ->
            val request = call.body(ru.calrerel.dbosme.sbpqr.data.model.request.SbpNewQrRequest::class.java)
            val id = "qr-${serial.incrementAndGet()}"
            store["sbpqr:new:$id"] = request
            store["sbpqr:qr:${request.merchantId}:$id"] = ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrCodesResponse(id, request.name ?: "QR-код",
                "https://qr.nspk.ru/$id", request.amount, request.accountNumber, request.qrcType.toInt())
            json(ru.calrerel.dbosme.sbpqr.data.model.response.SbpNewQrResponse(ru.calrerel.dbosme.sbpqr.data.model.response.SbpNewQrResultResponse(
                id, "https://qr.nspk.ru/$id", request.amount, request.accountNumber, request.qrcType, request.merchantId, "Кофейня")))
        }
        on("DELETE", "/entity-sbp/qr/1.0/{cs}") { call ->
            val qrcId = field(call, "qrcId").orEmpty()
            store.keys.removeAll { it.startsWith("sbpqr:qr:") && it.endsWith(":$qrcId") }
            json(ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrDeleteResponse(qrcId))
        }
        fun sbpAmount(call: Call) = (body(call)["filter"] as? Map<*, *>)?.get("amount")?.toString()?.toBigDecimal()
        on("POST", "/entity-sbp/payment/list/2.0/{cs}") { call ->
            val payments = listOf(BigDecimal("1500.00") to "income", BigDecimal("700.00") to "refund").mapIndexed { i, (amount, type) ->
                ru.calrerel.dbosme.sbpqr.data.model.response.SbpPaymentItem("pay-${i + 1}", body(call)["merchantId"].toString(), "Кофейня", amount, type,
                    "2026-12-15T10:0$i:00+0300", "40702810000000000001", "79990000001", "Петров П. П.", "qr-u1", "Оплата заказа", "FINISHED", "", "2026-12-15T10:05:00+0300")
            }.filter { p -> sbpAmount(call).let { it == null || it.compareTo(BigDecimal.ZERO) == 0 || p.amount.compareTo(it) == 0 } }
            json(ru.calrerel.dbosme.sbpqr.data.model.response.SbpPaymentListResponse(payments, (body(call)["page"] as? Number)?.toInt() ?: 0, true, payments.size))
        }
        on("POST", "/entity-sbp/payment/b2b/out/1.0/{cs}/list") { call ->
            val payments = listOf(ru.calrerel.dbosme.sbpqr.b2b.data.model.response.SbpB2BPaymentEntity("b2b-1", "m-1", "Кофейня", BigDecimal("25000.00"),
                "outcome", "2026-12-15T11:00:00+0300", "40702810000000000002", "qr-b1", "Оплата поставки", "FINISHED", "", "2026-12-15T11:01:00+0300", "ООО Поставщик"))
                .filter { p -> sbpAmount(call).let { it == null || it.compareTo(BigDecimal.ZERO) == 0 || p.amount.compareTo(it) == 0 } }
            json(ru.calrerel.dbosme.sbpqr.b2b.data.model.response.SbpB2BOutPaymentListResponse(payments, (body(call)["page"] as? Number)?.toInt() ?: 0, true, payments.size))
        }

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

    // Currency exchange (issue 8): quotes at 90 RUB per unit (an amount of 100 000 or more gets a limit-order quote without
    // a price), each kept by applId as "fxorder:<applId>"; a submit marks it (a market order completes, a limit order waits);
    // the history lists the submitted ones, and an order's info and print form are read back from them.
    init {
        val rate = BigDecimal(90)
        fun quote(call: Call): Reply {
            val request = call.body(ru.calrerel.dbosme.currencyexchange.data.model.QuoteRequest::class.java)
            val applId = request.applId ?: "fx-${serial.incrementAndGet()}"
            val sell = request.sellQuoteQty?.toBigDecimal() ?: request.buyQuoteQty!!.toBigDecimal() * rate
            val buy = request.buyQuoteQty?.toBigDecimal() ?: sell.divide(rate, 2, java.math.RoundingMode.DOWN)
            val result = ru.calrerel.dbosme.currencyexchange.data.model.QuoteResultResponse(rate, buy, sell, 30).takeIf { sell < BigDecimal(100000) }
            store["fxorder:$applId"] = mutableMapOf("applId" to applId, "request" to request, "result" to (result ?: ru.calrerel.dbosme.currencyexchange.data.model.QuoteResultResponse(rate, buy, sell, 0)))
            return json(ru.calrerel.dbosme.currencyexchange.data.model.QuoteResponse(applId, if (result == null) "Заявка будет исполнена по лимиту" else "",
                if (call.path.contains("/1.1/")) true else null, result))
        }
        fun submit(call: Call): Reply {
            val request = call.body(ru.calrerel.dbosme.currencyexchange.data.model.SubmitRequest::class.java)
            @Suppress("UNCHECKED_CAST") val order = store["fxorder:${request.applId}"] as? MutableMap<String, Any>
                ?: return json(BusinessModel(1809, "Операция отклонена. Запросите курс заново"), 400)
            order["status"] = if ((order["result"] as ru.calrerel.dbosme.currencyexchange.data.model.QuoteResultResponse).lifeTime > 0 && request.isLimitOrderForced != true) "completed" else "waiting"
            order["num"] = serial.incrementAndGet()
            return json(ru.calrerel.dbosme.currencyexchange.data.model.SubmitResponse("Менеджер свяжется с вами по телефону +7 800 000-00-00"))
        }
        @Suppress("UNCHECKED_CAST") fun orders() = store.filterKeys { it.startsWith("fxorder:") }.values.map { it as Map<String, Any> }.filter { "status" in it }
        fun details(order: Map<String, Any>): ru.calrerel.dbosme.currencyexchange.data.model.Details {
            val q = order["request"] as ru.calrerel.dbosme.currencyexchange.data.model.QuoteRequest
            val r = order["result"] as ru.calrerel.dbosme.currencyexchange.data.model.QuoteResultResponse
            return ru.calrerel.dbosme.currencyexchange.data.model.Details(order["applId"].toString(), order["num"].toString(), "2026-12-15T10:00:00", order["status"].toString(),
                "2026-12-15T10:01:00", q.accountFrom, q.accountTo, q.orgName, r.secPrice, r.sellQuoteQty, q.sellCcy, r.buyQuoteQty, q.buyCcy)
        }
        on("GET", "/entity-ved/conversion/1.0/{cs}/time") { json(BusinessModel()) }
        on("POST", "/entity-ved/conversion/1.0/{cs}/quote") { call -> quote(call) }
        on("POST", "/entity-ved/conversion/1.1/{cs}/quote") { call -> quote(call) }
        on("POST", "/entity-ved/conversion/1.0/{cs}/submit") { call -> submit(call) }
        on("POST", "/entity-ved/conversion/1.1/{cs}/submit") { call -> submit(call) }
        on("POST", "/entity-ved/conversion/1.2/{cs}/submit") { call -> submit(call) }
        on("GET", "/entity-ved/conversion/1.0/{cs}/result") { call ->
            val order = store["fxorder:${call.query["applId"]}"] as? Map<*, *>
            json(ru.calrerel.dbosme.currencyexchange.data.model.ResultResponse(ru.calrerel.dbosme.currencyexchange.data.model.ApplResultResponse(
                call.query["applId"].orEmpty(), order?.get("status")?.toString() ?: "error")))
        }
        on("POST", "/entity-ved/conversion/1.0/{cs}/list") {
            val conversions = orders().map { order -> details(order).let {
                ru.calrerel.dbosme.currencyexchange.data.model.Conversion(it.applId, if (it.statusStr == "completed") "online" else "offline", it.statusStr, it.statusStr,
                    it.sellQuoteQty.toPlainString(), it.sellCcy, it.buyQuoteQty.toPlainString(), it.buyCcy, it.applNum.toInt(), "2026-12-15")
            } }
            json(ru.calrerel.dbosme.currencyexchange.data.model.HistoryResponse(
                if (conversions.isEmpty()) emptyList() else listOf(ru.calrerel.dbosme.currencyexchange.data.model.ConversionListItem("2026-12-15", conversions)),
                1, true, "", conversions.size))
        }
        for (version in listOf("1.0", "1.1")) on("GET", "/entity-ved/conversion/$version/{cs}/info") { call ->
            orders().firstOrNull { details(it).applId == call.query["applId"] }?.let {
                json(ru.calrerel.dbosme.currencyexchange.data.model.InfoResponse(details(it), "Для подтверждения позвоните по номеру +7 800 000-00-00"))
            } ?: json(BusinessModel(1811, "Заявка не найдена"), 400)
        }
        on("POST", "/entity-ved/export/1.0/{cs}/orderprint") { call ->
            val name = "fx-${call.body(ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintRequest::class.java).applId}.pdf".also { files[it] = PDF }
            json(ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintResponse(ru.calrerel.dbosme.currencyexchange.data.model.ExportResult("$url/entity-print/$name", "2026-12-31")))
        }
    }

    // Services and salary project (issue 12, services): the company's services, SBP and salary-project status;
    // employees (kept as "employee:<id>"), registries imported from a file (kept as "registry:<id>"; signing moves a
    // created one to processing) and employee changes signed by SMS (kept as "salary:modify:<otpId>").
    init {
        fun employees() = store.filterKeys { it.startsWith("employee:") }.values.toList()
        fun employee(id: String, name: String, account: String) = mapOf("employeeId" to id, "fullName" to name,
            "isResident" to true, "accEmployee" to account, "cardID" to "2200000000001234").also { store["employee:$id"] = it }
        employee("emp-1", "Иванов Иван Иванович", "40817810000000000001")
        employee("emp-2", "Петров Пётр Петрович", "40817810000000000002")
        @Suppress("UNCHECKED_CAST") fun registries() = store.filterKeys { it.startsWith("registry:") }.values.map { it as MutableMap<String, Any> }
        fun status(code: String) = mapOf("code" to code, "name" to if (code == "created") "Создан" else "В обработке")
        // This is the same matcher as the one used for SMS signing: a part's value ends at its
        // first line break, unlike a multipart parser, which returns everything up to the next
        // boundary. The name goes into the pattern unescaped.
        fun part(call: Call, name: String) = Regex("name=\"$name\"[^\\n]*\\r?\\n(?:[^\\n]+\\r?\\n)*?\\r?\\n([^\\r\\n]*)").find(call.body)?.groupValues?.get(1)
        on("GET", "/entity-products/1.0/{cs}/services/{orgId}") { json(mapOf("services" to listOf(
            mapOf("id" to "salary_sme", "title" to "Зарплатный проект", "desc" to "Выплаты сотрудникам", "status" to "active", "imageId" to "salary"),
            mapOf("id" to "sbp_acquiring", "title" to "Оплата по QR", "desc" to "Приём оплаты по СБП", "status" to "active", "imageId" to "qr")))) }
        on("GET", "/entity-sbp/organization/status/1.0/{cs}") { json(mapOf("result" to mapOf("isSbp" to true))) }
        on("GET", "/entity-salary/1.0/{cs}/org/{orgId}/info") { json(mapOf("salaryInfo" to listOf(mapOf("salary" to true, "regNum" to "ZP-001",
            "custNumber" to employees().size, "accountInfo" to listOf(mapOf("type" to "ACC_CONS_REZ", "number" to "40702810000000000009")))))) }
        on("GET", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/employees") { json(mapOf("employees" to employees())) }
        on("GET", "/entity-salary/employee/1.0/{cs}/info/") { call ->
            val e = store["employee:${call.query["employeeId"]}"] as? Map<*, *> ?: return@on json(BusinessModel(404, "Сотрудник не найден"), 400)
            json(mapOf("employeeId" to e["employeeId"], "FIO" to e["fullName"], "accountNumber" to e["accEmployee"]))
        }
        on("POST", "/entity-salary/employee/1.0/{cs}") { call ->
            val req = Gson().fromJson(call.body, Map::class.java)
            val id = req["employeeId"]?.toString() ?: "emp-${serial.incrementAndGet()}"
            json(mapOf("employeeResult" to mapOf("employeeId" to employee(id, req["FIO"].toString(), req["accountNumber"].toString())["employeeId"])))
        }
        on("DELETE", "/entity-salary/employee/1.0/{cs}/") { call ->
            json(mapOf("employeeResult" to store.remove("employee:${call.query["employeeId"]}")?.let { mapOf("employeeId" to call.query["employeeId"]) }))
        }
        on("POST", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/registry") { call ->
            val id = "reg-${serial.incrementAndGet()}"
            val people = employees().map { it as Map<*, *> }.map { mapOf("employeeId" to it["employeeId"], "fullName" to it["fullName"],
                "accEmployee" to it["accEmployee"], "amount" to 50000, "incomeCode" to 1, "holdAmount" to 0, "status" to "new") }
            val registry = mutableMapOf<String, Any>("registryId" to id, "fileName" to Regex("filename=\"([^\"]*?)(\\.[^.\"]*)?\"").find(call.body)
                ?.groupValues?.get(1).orEmpty(), "fileType" to ".xlsx", "createDate" to "2026-12-15T10:00:00", "amountSum" to 50000 * people.size,
                "currency" to 810, "status" to status("created"), "docNum" to id, "rboDocNum" to "7", "inDocDate" to "2026-12-15",
                "residentInfo" to mapOf("code" to "Rez", "name" to "Резиденты"), "registryEmployee" to people, "rejectedInfo" to "",
                "docInfo" to mapOf("infoCode" to "new", "infoName" to "Новый", "docNum" to "7"))
            store["registry:$id"] = registry
            json(mapOf("registryResult" to registry + ("employees" to people)))
        }
        on("GET", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/registries") {
            json(mapOf("registries" to registries().map { it + ("currency" to it["currency"].toString()) }, "pageNum" to 0, "lastPage" to true, "lastDoc" to ""))
        }
        on("GET", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/registries/{registryId}") { call ->
            store["registry:${call.params["registryId"]}"]?.let { json(mapOf("registry" to it)) } ?: json(BusinessModel(404, "Реестр не найден"), 400)
        }
        on("POST", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/registries/{registryId}/preSign") { call ->
            json(mapOf("presignRequest" to mapOf("registryId" to call.params["registryId"], "otpId" to sms(), "crc" to "crc-1", "phone" to "79990000000")))
        }
        on("POST", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/registries/{registryId}/sign") { call ->
            val req = Gson().fromJson(call.body, Map::class.java)
            wrongCode(req["otpId"]?.toString(), req["pwd"]?.toString()) ?: registries().first { it["registryId"] == call.params["registryId"] }
                .also { it["status"] = status("processing"); it["isDocCreate"] = true }.let { json(mapOf("signResult" to mapOf("registryId" to it["registryId"]))) }
        }
        on("POST", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/modify/preSign") {
            json(mapOf("presignRequest" to mapOf("otpId" to sms(), "phone" to "79990000000")))
        }
        on("POST", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/modify/sign") { call ->
            wrongCode(part(call, "otpId"), part(call, "pwd")) ?: json(mapOf("signResult" to mapOf("registryId" to call.params["regNum"],
                "status" to "inprogress"))).also { store["salary:modify:${part(call, "otpId")}"] = part(call, "type").orEmpty() }
        }
        on("GET", "/entity-salary/registry/1.0/{cs}/result") { call ->
            json(mapOf("registryResult" to mapOf("registryId" to call.query["registryId"], "processingStatus" to "finished"),
                "docResult" to mapOf("documentId" to "doc-${call.query["registryId"]}", "processingDocStatus" to "finished")))
        }
    }

    /**
     * The operations of the company's current account 40702810000000000001 and of its deposit: transfers from and to other
     * companies and the deposit (finished), and the payments the app signed (sent, from what their save kept), by id.
     */
    fun operations(): Map<String, Map<String, Any?>> {
        val day = { n: Long -> java.time.LocalDate.now().minusDays(n).toString() }
        val inn = mapOf("ООО Ромашка" to "7700000000", "ООО Заказчик" to "7700000011", "ООО Поставщик" to "7700000022", "ООО Арендодатель" to "7700000033")
        fun op(id: String, date: String, payer: String, payerAcc: String, payee: String, payeeAcc: String, desc: String, amount: Int, status: String = "finished") =
            mapOf("payerINN" to inn[payer], "payeeINN" to inn[payee], "payeeKPP" to "770001001", "payeeBankBIC" to "044525000", "payeeBankName" to "ПАО Банк",
                "payeeBankAccount" to "30101810000000000001", "scriptType" to 1, "paymentPriority" to "5",
                "date" to date, "documentDate" to date, "documentId" to id, "status" to status, "documentNum" to id.filter(Char::isDigit), "documentTime" to "10:15:00",
                "payerName" to payer, "payerAccountNumber" to payerAcc, "payeeName" to payee, "payeeAccountNumber" to payeeAcc, "paymentDesc" to desc,
                "amount" to amount, "currency" to "810", "imageId" to "", "repeat" to true, "edit" to false, "hash" to "hash-$id", "operType" to "outgo", "imported" to false)
        val signed = store.filterKeys { it.startsWith("payrudoc:group-") }.values.flatMap { it as? List<*> ?: emptyList<Any>() }.map { id ->
            val doc = runCatching { Gson().fromJson(store["payrudoc:$id"].toString(), Map::class.java) }.getOrNull() ?: emptyMap<Any, Any>()
            op("$id", day(0), doc["payerName"]?.toString() ?: "ООО Ромашка", doc["payerAccountNumber"]?.toString() ?: "40702810000000000001",
                doc["payeeName"]?.toString().orEmpty(), doc["payeeAccountNumber"]?.toString().orEmpty(), doc["paymentDesc"]?.toString().orEmpty(),
                0, "sent") + ("amount" to (doc["amount"] ?: 0)) + ("documentNum" to doc["documentNum"]?.toString())
        }
        return (listOf(
            op("op-101", day(1), "ООО Заказчик", "40702810900000000011", "ООО Ромашка", "40702810000000000001", "Оплата по договору № 12", 150000),
            op("op-102", day(1), "ООО Ромашка", "40702810000000000001", "ООО Поставщик", "40702810500000000022", "Оплата по счёту № 45", 25000),
            op("op-105", day(2), "ООО Ромашка", "40702810000000000001", "ООО Арендодатель", "40702810700000000033", "Аренда офиса за декабрь", 60000),
            op("op-103", day(3), "ООО Ромашка", "42305810000000000001", "ООО Ромашка", "40702810000000000001", "Выплата процентов по депозиту", 5000),
            op("op-104", "2026-01-15", "ООО Ромашка", "40702810000000000001", "ООО Ромашка", "42305810000000000001", "Перевод на депозит", 1000000)) + signed)
            .associateBy { it["documentId"].toString() }
    }

    /** The bank's public site www.company.example and www.bank.example (About's bank page, the privacy policy, the virtual card's tariff
     *  catalogue), reached through StandInNetwork. */
    private val site = StandInNetwork.httpsServer().apply {
        val pages = mapOf("/o-banke/" to "О банке", "/malomu-biznesu/raschetny-schet/" to "Расчётный счёт для бизнеса")
        createContext("/") { ex ->
            val path = ex.requestURI.path
            val (type, body) = when (path) {
                "/upload/static/documents/pk.pdf", "/upload/static/malomu-biznesu/tariff-docs/1/" +
                    "katalog-uslug-i-tarifov-dlya-klientov-malogo-biznesa-s-01-10-2022-1.pdf" -> "application/pdf" to PDF
                in pages -> "text/html; charset=utf-8" to "<html><body><h1>${pages[path]}</h1><p>ПАО Банк, Москва, ул. Банковская, 1</p></body></html>".toByteArray()
                else -> "text/plain" to ByteArray(0)
            }
            ex.responseHeaders.add("Content-Type", type)
            ex.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
        listOf("www.company.example", "www.bank.example").forEach { StandInNetwork.route(it, address.port) }
    }

    override fun close() {
        http.stop(0)
        site.stop(0)
    }

    private companion object {
        /** PKCE S256 as the app computes it: the URL-safe Base64 of the SHA-256 hex text. */
        fun codeChallenge(verifier: String): String {
            val hex = MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()).joinToString("") { "%02x".format(it) }
            // Standard S256 encodes the raw 32-byte SHA-256 digest, giving a 43-character
            // challenge. Encoding the 64-character hex text instead gives 86 characters, so a
            // challenge computed the standard way never equals this one.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hex.toByteArray())
        }

        /**
         * A piece with no '=' is dropped, whereas the form-encoding rules read a bare name as that
         * name with an empty value. A repeated name keeps only its last value here.
         */
        fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}

/** A plain placeholder picture (one solid square) for the images the bank's data links. */
private val PNG = java.io.ByteArrayOutputStream().also { out ->
    val image = java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply { color = java.awt.Color(0x2E, 0x7D, 0x32); fillRect(0, 0, 96, 96) }
    javax.imageio.ImageIO.write(image, "png", out)
}.toByteArray()

/** A one-page blank PDF that print form downloads and the contractor report get. */
private val PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
    "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").toByteArray()
