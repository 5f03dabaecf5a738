package ru.calrerel.dbosme.paymentcreate

import android.webkit.WebView
import android.webkit.WebViewClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.payment_company.paymentModule
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest
import ru.calrerel.dbosme.paymentcreate.api.domain.IDocNumberInteractor
import ru.calrerel.dbosme.paymentcreate.api.domain.ISavePaymentInteractor
import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType
import ru.calrerel.dbosme.paymentcreate.api.presentation.exceptions.PaymentValidationException
import ru.calrerel.dbosme.paymentcreate.domain.CheckPaymentInteractor
import ru.calrerel.dbosme.paymentcreate.domain.TemplateInteractor
import ru.calrerel.dbosme.paymentcreate.presentation.mappers.ValidationErrorMapper
import java.math.BigDecimal

/** payment-services-api and save-as-template: numbers, payment orders and templates go to the bank through paymentModule. */
class PaymentServicesApiTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(paymentModule, module {
            single { OrganizationStorage(context).apply { organizationId = "1" } }
            single<IAntifraudContainer> { Antifraud }
        }))
    }

    private val payment = PaymentRequest("1", null, "101", "15.12.2026", 3, false, null, "ООО Поставщик", "7701234567", "770101001",
        "40702810000000000002", "40702810000000000001", "ООО Ромашка", "7709876543", "770901001", "044525000", "Банк",
        null, "Оплата по счёту", amount = BigDecimal("1500"), taxAmount = BigDecimal.ZERO, origAmount = BigDecimal("1500"), scriptType = 1)

    @Test
    fun aNumberIsGivenAndAPaymentIsSavedWithTheAntifraudId() = runBlocking {
        val number = get<IDocNumberInteractor>().getNumber(ClassTypeRequest.payRuDoc, "40702810000000000001")
        val saved = get<ISavePaymentInteractor> { parametersOf(null) }.savePayment(payment.copy(documentNum = number.toString()))

        val body = server.calls.last { it.path.endsWith("/save") }.body
        assertTrue(body.contains("\"tid\":\"tid-1\"") && body.contains("\"documentNum\":\"$number\""))
        assertTrue(server.store.containsKey("payrudoc:${saved.statusResult.documentId}"))
    }

    @Test
    fun aLimitBelowTheAmountIsAFieldError() = runBlocking {
        server.on("POST", "/entity-dbo/documents/1.1/{cs}/checkPayLimit") {
            server.json(mapOf("errorCode" to 0, "payLimitResult" to mapOf("accepted" to 900, "maxperday" to 1000, "allowAmount" to false)))
        }
        val check = CheckPaymentInteractor(get<MainAPI>(), ValidationErrorMapper(), get())

        val error = runCatching { check.checkPaymentAndLimit(payment, CheckPayLimitRequest("1", BigDecimal("1500"))) }.exceptionOrNull()

        assertTrue(error is PaymentValidationException)
    }

    @Test
    fun aServerErrorCodeIsABusinessError() = runBlocking {
        server.on("POST", "/entity-documents/payrudoc/1.0/{cs}/save") { server.json(mapOf("errorCode" to 1100, "errorMessage" to "Ошибка")) }

        val error = runCatching { get<ISavePaymentInteractor> { parametersOf(null) }.savePayment(payment) }.exceptionOrNull()

        assertEquals(1100, (error as BusinessDataException).code)
    }

    @Test
    fun aFilledPaymentIsSavedAsATemplate() = runBlocking {
        TemplateInteractor(get<MainAPI>(), ValidationErrorMapper(), get())
            .saveTemplate(TemplateRequest(orgId = "1", payeeAccountNumber = "40702810000000000002", payeeBankBIC = "044525000",
                payeeBankName = "Банк", payeeINN = "7701234567", payeeState = false, dividends = null, payeeName = "ООО Поставщик",
                payerAccountNumber = "40702810000000000001", paymentDesc = "Оплата", scriptType = 1, tplName = "Поставщик"))

        assertEquals(1, server.store.keys.count { it.startsWith("template:") })
    }

    @Test
    fun taxModesTravelByTheirServerCode() {
        assertEquals(TaxType.TWENTY_IN, TaxType.getTaxMode(TaxType.TWENTY_IN.mapTaxMode()))
        assertEquals(TaxType.NOT_TAX, TaxType.getTaxMode(42))
    }

    private object Antifraud : IAntifraudContainer {
        override fun clearSession() = Unit
        override fun protectWebView(webView: WebView, webViewClient: WebViewClient) = Unit
        override fun setSessionStarted(isSessionStarted: Boolean) = Unit
        override fun setUserId(userId: String) = Unit
        override fun getTid() = "tid-1"
        override fun enableAntifraud() = Unit
        override fun disableAntifraud() = Unit
    }
}
