/*
 * Exercises the payment module at three levels. First come its interactors against the server
 * NetworkTest supplies, then the legacy PaymentViewModel saving and signing through them. Last
 * come its layouts, bindings and fragments, inflated in a themed context or hosted in a
 * Robolectric activity. Every test signs in and loads paymentModule with organization "1" first,
 * and tests that need more modules load them themselves. Navigators and error providers are Java
 * proxies that answer null or record calls. Fragments that need a parent are added to Host, which
 * records each navigation it is asked for, and server effects are read back from server.calls and
 * server.store.
 */
package ru.calrerel.dbosme.paymentcreate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.di.payment_company.paymentModule
import ru.calrerel.dbosme.di.payment_company.zkhModule
import ru.calrerel.dbosme.di.payment_payee.paymentPayeeModule
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.operationresult.di.baseResultModule
import ru.calrerel.dbosme.paymentcreate.api.data.response.ZkhType
import ru.calrerel.dbosme.paymentcreate.api.domain.ZkhPaymentData
import ru.calrerel.dbosme.paymentcreate.api.model.PaymentSaveResultInfo
import ru.calrerel.dbosme.paymentcreate.api.navigation.IFieldSelectionNavigator
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.base.OnObtainDetailsListener
import ru.calrerel.dbosme.paymentcreate.presentation.base.PaymentType
import ru.calrerel.dbosme.paymentcreate.presentation.help.HelpFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.PaymentBudgetDetailsFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputEvent
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhDetailsInputViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.zkh.ZkhTypeSelectFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentTransferModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentTypeProvider
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.ParticipantValidator
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentCreateEvent
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentPayeeViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.payment_creation.PaymentViewModel
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.IPaymentSaveResultNavigator
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.PaymentSaveResultFragment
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
        // OrganizationStorage is a single with organization "1" already set, so every interactor
        // built from the module sees the same organization.
        loadKoinModules(listOf(paymentModule, datastorePreferencesModule, frameworkModule, module {
            single { OrganizationStorage(context).apply { organizationId = "1" } }
            single<IAntifraudContainer> { noAntifraud }
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            factory { ClockDocExchange(dataStore = get()) }
        }))
    }

    /**
     * One payment order shared by the interactor tests: amount and original amount 1500, zero tax,
     * script type 1. Tests copy it when they need a different document number.
     */
    private val payment = PaymentRequest("1", null, "101", "15.12.2026", 3, false, null, "ООО Поставщик", "7701234567", "770101001",
        "40702810000000000002", "40702810000000000001", "ООО Ромашка", "7709876543", "770901001", "044525000", "Банк",
        null, "Оплата по счёту", amount = BigDecimal("1500"), taxAmount = BigDecimal.ZERO, origAmount = BigDecimal("1500"), scriptType = 1)

    @Test
    fun aNumberIsGivenAndAPaymentIsSavedWithTheAntifraudId() = runBlocking {
        // A number is requested for the payer account first, so the saved payment can carry it.
        val number = get<IDocNumberInteractor>().getNumber(ClassTypeRequest.payRuDoc, "40702810000000000001")
        // parametersOf(null) fills the interactor definition's parameter with null.
        val saved = get<ISavePaymentInteractor> { parametersOf(null) }.savePayment(payment.copy(documentNum = number.toString()))

        // The last recorded request whose path ends in /save is the one this save made.
        val body = server.calls.last { it.path.endsWith("/save") }.body
        // The body must carry the antifraud id "tid-1" together with the number just obtained.
        assertTrue(body.contains("\"tid\":\"tid-1\"") && body.contains("\"documentNum\":\"$number\""))
        // The document id returned by the save names the entry the server stored.
        assertTrue(server.store.containsKey("payrudoc:${saved.statusResult.documentId}"))
    }

    @Test
    fun aLimitBelowTheAmountIsAFieldError() = runBlocking {
        // The limit answer refuses the amount: allowAmount is false, with 900 accepted and a daily
        // maximum of 1000, below the 1500 being paid.
        server.on("POST", "/entity-dbo/documents/1.1/{cs}/checkPayLimit") {
            server.json(mapOf("errorCode" to 0, "payLimitResult" to mapOf("accepted" to 900, "maxperday" to 1000, "allowAmount" to false)))
        }
        // Built by hand rather than from Koin, from the module's MainAPI, a new
        // ValidationErrorMapper and one more dependency resolved by Koin.
        val check = CheckPaymentInteractor(get<MainAPI>(), ValidationErrorMapper(), get())

        // runCatching keeps the test running so the exception's type can be checked. A check that
        // passes leaves null and fails the assertion.
        val error = runCatching { check.checkPaymentAndLimit(payment, CheckPayLimitRequest("1", BigDecimal("1500"))) }.exceptionOrNull()

        assertTrue(error is PaymentValidationException)
    }

    @Test
    fun aServerErrorCodeIsABusinessError() = runBlocking {
        // The save answers with errorCode 1100 in its body.
        server.on("POST", "/entity-documents/payrudoc/1.0/{cs}/save") { server.json(mapOf("errorCode" to 1100, "errorMessage" to "Ошибка")) }

        val error = runCatching { get<ISavePaymentInteractor> { parametersOf(null) }.savePayment(payment) }.exceptionOrNull()

        // The code from the body must reach the exception. A save that succeeds leaves error null,
        // and the cast throws instead.
        assertEquals(1100, (error as BusinessDataException).code)
    }

    @Test
    fun aFilledPaymentIsSavedAsATemplate() = runBlocking {
        // The template interactor is also built by hand. Its request holds only the payer, payee
        // and description fields plus the template name.
        TemplateInteractor(get<MainAPI>(), ValidationErrorMapper(), get())
            .saveTemplate(TemplateRequest(orgId = "1", payeeAccountNumber = "40702810000000000002", payeeBankBIC = "044525000",
                payeeBankName = "Банк", payeeINN = "7701234567", payeeState = false, dividends = null, payeeName = "ООО Поставщик",
                payerAccountNumber = "40702810000000000001", paymentDesc = "Оплата", scriptType = 1, tplName = "Поставщик"))

        // Exactly one template entry must be stored.
        assertEquals(1, server.store.keys.count { it.startsWith("template:") })
    }

    @Test
    fun taxModesTravelByTheirServerCode() {
        // A tax mode mapped to its server code and back must give the same mode.
        assertEquals(TaxType.TWENTY_IN, TaxType.getTaxMode(TaxType.TWENTY_IN.mapTaxMode()))
        // An unknown code such as 42 falls back to NOT_TAX.
        assertEquals(TaxType.NOT_TAX, TaxType.getTaxMode(42))
    }


    /** The legacy payment screen's view model (PaymentCreateFragment, PaymentTransferPrimaryFragment) filled. */
    private fun legacyScreen(type: ScriptType, payeeAccount: String): PaymentViewModel {
        // A new owner with its own ViewModelStore on each call, passed to the view model's
        // definition.
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // Starts from an empty PaymentTransferModel. The script type picks both the view model's
        // mode and the details class below.
        val vm = get<PaymentViewModel> { parametersOf(owner, type, PaymentTransferModel()) }
        vm.setPayer(PaymentParticipant(ObservableField("40702810000000000001"), null, ObservableField("7709876543"),
            ObservableField("ООО Ромашка"), ObservableField("770901001")))
        // Only the payee account varies between callers. The INN, name, KPP, BIC and bank name are
        // fixed.
        vm.setPayee(PaymentPayeeParticipant(ObservableField(payeeAccount), null, ObservableField("7707083893"),
            ObservableField("ООО Поставщик"), ObservableField("770101001"), bik = ObservableField("044525000"), bankName = ObservableField("Банк")))
        // The details class comes from the script type. Amounts are set as strings: 1500 as both
        // original and total, with tax 0.
        vm.setDetails(DetailsBasePayment.Factory.obtainDetailsByPaymentType(type).apply {
            origAmount.set("1500"); totalAmount.set("1500"); taxValue.set("0"); destinations.set("Оплата по счёту") })
        return vm
    }

    /** The legacy payment screen filled and signed. */
    private fun signOnTheLegacyScreen(type: ScriptType, payeeAccount: String): String {
        val vm = legacyScreen(type, payeeAccount)
        vm.sign(type, context, {}, templateName = null)
        idleUntil { vm.event.value is PaymentCreateEvent.NavigateToSmsConfirm }
        // single() demands exactly one saved payment document, returned as text for the callers'
        // substring checks.
        return server.store.entries.single { it.key.startsWith("payrudoc:") }.value.toString()
    }

    @Test
    fun aCompanyIsPaidFromTheLegacyScreen() {
        val saved = signOnTheLegacyScreen(ScriptType.PAYMENT, "40702810000000000002")
        // The saved body must carry the payee INN set in legacyScreen and the payment script's
        // numeric type.
        assertTrue(saved, saved.contains("\"payeeINN\":\"7707083893\"") && saved.contains("\"scriptType\":${ScriptType.PAYMENT.type}"))
    }

    /** pay-company: once a save has failed, a failed sign shows the payment error, not the save result screen. */
    @Test
    fun aSignFailingAfterAFailedSaveShowsThePaymentError() {
        // From here every save answers 500 with a null body.
        server.on("POST", "/entity-documents/payrudoc/1.0/{cs}/save") { server.json(null, 500) }
        val vm = legacyScreen(ScriptType.PAYMENT, "40702810000000000002")
        // checkAndSave hits the failing save and ends on the save result screen event.
        vm.checkAndSave(ScriptType.PAYMENT.type, context, {}, templateName = null)
        idleUntil { vm.event.value is PaymentCreateEvent.ShowSaveScreenResult }
        // Kept so the next event can be told apart by reference.
        val saveResult = vm.event.value

        vm.sign(ScriptType.PAYMENT, context, {}, templateName = null)
        // Waits for any event other than that exact object, which must then be the payment error
        // rather than another save result.
        idleUntil { vm.event.value !== saveResult }
        assertEquals(PaymentCreateEvent.ShowPaymentAnotherError, vm.event.value)
    }

    @Test
    fun aTransferIsSignedFromTheLegacyScreenWhileTheNewOneIsOff() {
        // Same legacy flow with the transfer script and a third account as payee. The saved body
        // must name that account and the transfer type.
        val saved = signOnTheLegacyScreen(ScriptType.TRANSFER, "40702810000000000003")
        assertTrue(saved, saved.contains("\"payeeAccountNumber\":\"40702810000000000003\"") && saved.contains("\"scriptType\":${ScriptType.TRANSFER.type}"))
    }

    @Test
    fun aPayeesRiskIsCheckedAndItsReportSaved() {
        // Points this property at the server before the payee module is loaded below.
        System.setProperty("api.payments.example", server.url)
        // Turns on the contractor check in NetworkTest's toggles before the view model is built.
        toggles += "android_contractor_check"
        // Loaded only here, once the property and the toggle are in place.
        loadKoinModules(paymentPayeeModule)
        val vm = get<PaymentPayeeViewModel>()
        val payee = PaymentPayeeParticipant(inn = ObservableField("7707083893"))
        // Every error text the validator asks for comes back as "error".
        val errors = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ParticipantValidator.OnErrorProvider::class.java)) { _, _, _ -> "error" }
        vm.initCheckingContractorProcess(payee, errors as ParticipantValidator.OnErrorProvider, context)
        // resultCompleted turns true once the check has answered.
        idleUntil { payee.contractorState.resultCompleted.get() }
        // The server's answer must map to the low-risk label, compared through the app's own
        // string.
        assertEquals(context.getString(R.string.contractor_low_risk), payee.contractorState.riskValue.get())

        // The report is written to a file in the cache directory.
        val report = File(context.cacheDir, "contractor.pdf")
        vm.loadPdfReport(payee, report)
        idleUntil { payee.contractorState.file.get() != null }
        // The downloaded file must open as a PDF with exactly one page.
        assertEquals(1, com.github.barteksc.pdfviewer.PDFView(context, null).apply { fromFile(report).load() }.pageCount)
        // the report's sheet names its title, close and save
        val sheet = ru.calrerel.dbosme.paymentcreate.databinding.ContractorCheckingDetailsBinding.inflate(android.view.LayoutInflater.from(context))
        // Each of the sheet's three texts must be set by its layout.
        assertTrue(listOf(sheet.title, sheet.close, sheet.save).none { it.text.isNullOrEmpty() })
    }

    /** The details step looks its amount, purpose and number fields up by id, in the company and the budget form alike (the amount and purpose typed inside
     *  their labelled fields, which show their errors), and its debug menus theirs. */
    @Test
    fun theDetailsFormsHoldTheFieldsTheirStepLooksUp() {
        // Every inflation below goes through the themed context.
        val themed = themed(context)
        for (layout in listOf(R.layout.fragment_payment_details_company, R.layout.fragment_payment_details_budget)) {
            val form = android.view.LayoutInflater.from(themed).inflate(layout, null)
            // Each id's entry name is the failure message, so a missing view is named.
            listOf(R.id.input_destination, R.id.destination, R.id.input_sum_payment, R.id.sum_payment, R.id.input_num, R.id.num)
                .forEach { id -> assertTrue(context.resources.getResourceEntryName(id), form.findViewById<View>(id) != null) }
            // Identity, not just presence: the sum field must be the very view its input layout
            // holds. The next line asks the same of the purpose field.
            assertTrue(form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_sum_payment).editText === form.findViewById<View>(R.id.sum_payment))
            assertTrue(form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.input_destination).editText === form.findViewById<View>(R.id.destination))
        }
        // and those their debug menus fill: the budget's tax fields, the company's housing-services field
        val budget = android.view.LayoutInflater.from(themed).inflate(R.layout.fragment_payment_details_budget, null)
        // Each tax field must itself be an EditText.
        listOf(R.id.oktmo, R.id.tax_period, R.id.tax_date, R.id.tax_number).forEach { id -> assertTrue(budget.findViewById<View>(id) is android.widget.EditText) }
        assertTrue(android.view.LayoutInflater.from(themed).inflate(R.layout.fragment_payment_details_company, null).findViewById<View>(R.id.inputLayoutZkh) != null)
        // and the housing-service details hold each field inside its labelled layout
        val zkh = ru.calrerel.dbosme.paymentcreate.databinding.FragmentZkhDetailsInputBinding.inflate(android.view.LayoutInflater.from(themed))
        // Each of the three ZKH fields must be the very EditText its own layout holds.
        assertTrue(zkh.inputLayoutZkhId.editText === zkh.editTextZkhId && zkh.inputLayoutZkhPeriod.editText === zkh.editTextZkhPeriod &&
            zkh.inputLayoutZkhAdditionalInfo.editText === zkh.editTextZkhAdditionalInfo)
    }

    /** transfer-own-accounts: the legacy transfer form binds before its accounts load (no payer or payee yet), then shows them. */
    @Test
    fun theTransferFormBindsBeforeItsAccountsLoad() {
        val themed = themed(context)
        val form = ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentTransferPrimaryBinding.inflate(android.view.LayoutInflater.from(themed))
        // Binding once with no payee set must not fail.
        form.executePendingBindings()
        // Then a payee arrives with account ...0003 and a second value of "10 ₽".
        form.modelPayee = ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant(ObservableField("40702810000000000003"), ObservableField("10 ₽"))
        form.executePendingBindings()
        // The shown text must contain the account's last four digits.
        assertTrue(form.textView55.text.contains("0003"))
    }

    /** The app's theme, which the payment forms' material fields need. */
    private val appTheme get() = context.resources.getIdentifier("AppTheme", "style", context.packageName)
    /** [base] in the app's theme. */
    private fun themed(base: android.content.Context) = android.view.ContextThemeWrapper(base, appTheme)

    /** pay-company: a finger's first tap on a field that opens a list (the payee's INN and BIC, the income code, the ZKH service) opens it, without first taking the keyboard. */
    @Test
    @Config(qualifiers = "h1000dp") // the ZKH service on screen
    fun aFingersFirstTapOnAPickerFieldOpensIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = android.view.LayoutInflater.from(themed(activity))
        val payee = ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentPayeeBinding.inflate(inflater)
        val company = ru.calrerel.dbosme.paymentcreate.databinding.FragmentPaymentDetailsCompanyBinding.inflate(inflater)
        // With isZhk set, the company form shows its ZKH service field, one of the fields tapped
        // below.
        company.model = ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment().apply { isZhk.set(true) } // its ZKH service field shows
        // Pairs each form with its picker fields: payee INN and BIC, then income code and ZKH
        // service.
        listOf(payee.root to listOf(payee.innPayee, payee.bikBankPayee), company.root to listOf(company.codeIncome, company.editTextZkh)).forEach { (form, fields) ->
            activity.setContentView(form)
            fields.forEach { field ->
                var opened = 0
                // setOnClickListener replaces any earlier listener with a counter, so only clicks
                // that reach the view are counted.
                field.setOnClickListener { opened++ }
                // Idles first so pending layout and focus work is done before the tap.
                shadowOf(Looper.getMainLooper()).idle()
                // tapWithAFinger comes from NetworkTest. One tap must produce exactly one click.
                field.tapWithAFinger()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(1, opened)
            }
        }
    }

    /** pay-budget's details form, shown in a [Host]. */
    private fun budgetDetailsShown(): Pair<Host, PaymentBudgetDetailsFragment> {
        // The details fragment needs the base payment creator module, analytics and a
        // field-selection navigator. The navigator is a proxy that answers null to every call.
        loadKoinModules(listOf(ru.calrerel.dbosme.di.payment_company.moduleBasePaymentCreator, module {
            single<IAnalyticsSender> { noAnalytics }
            factory<IFieldSelectionNavigator> { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(IFieldSelectionNavigator::class.java)) { _, _, _ -> null } as IFieldSelectionNavigator }
        }))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is set on the activity for the material fields the form inflates.
        activity.setTheme(appTheme)
        val host = Host()
        // Host gives the details fragment a parent that supplies the budget details and takes
        // navigation.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val details = PaymentBudgetDetailsFragment()
        // 4242 is the id of the FrameLayout that Host's onCreateView returns, so the container
        // exists once the commitNow above has made Host's view.
        host.childFragmentManager.beginTransaction().add(4242, details).commitNow()
        // Runs the work the fragment posted while starting.
        shadowOf(Looper.getMainLooper()).idle()
        return host to details
    }

    /** pay-budget: a finger's first tap on the tax date opens its calendar. */
    @Test
    @Config(qualifiers = "h1000dp") // the tax date on screen
    fun aTapOnTheTaxDateOpensItsCalendar() {
        val (_, details) = budgetDetailsShown()
        // A finger tap on the tax date must open its picker.
        details.binding.taxDate.tapWithAFinger()
        shadowOf(Looper.getMainLooper()).idle()
        // single() requires the calendar to be the details fragment's only child fragment.
        assertTrue(details.childFragmentManager.fragments.single() is com.google.android.material.datepicker.MaterialDatePicker<*>)
    }

    /** pay-budget: a check that fails on the OKTMO takes the focus to the form's OKTMO field. */
    @Test
    fun aBudgetFieldsErrorTakesTheFocusToThatField() {
        val (host, details) = budgetDetailsShown()
        // Host's details object gets an OKTMO error before the fragment is asked to scroll to the
        // field in error.
        details.scrollToFieldWithError(host.getDetails().apply { errorOktmo.set("Укажите ОКТМО") })
        // The OKTMO field must then hold the focus.
        assertTrue(details.binding.oktmo.hasFocus())
    }

    @Test
    fun aFieldsHelpShowsItsTitleAndText() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The help screen takes its title and text through the start bundle.
        val help = HelpFragment().apply { arguments = HelpFragment.getStartBundle("КБК", "Код бюджетной классификации") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, help).commitNow()

        // The title goes to the activity, the text to the help view.
        assertEquals("КБК", activity.title)
        assertEquals("Код бюджетной классификации", help.requireView().findViewById<TextView>(R.id.help).text.toString())
    }

    @Test
    fun theSaveResultShowsThePaymentAndClosesWithSuccess() {
        val results = mutableListOf<PaymentSaveResultContainer>()
        // The navigator proxy records the container passed to each navigateWithResult call and
        // answers null to every call, so the results list is what the screen sent back.
        loadKoinModules(listOf(baseResultModule, module {
            single<IAnalyticsSender> { noAnalytics }
            factory<IPaymentSaveResultNavigator> { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(IPaymentSaveResultNavigator::class.java)) { _, m, args ->
                if (m.name == "navigateWithResult") results += args[0] as PaymentSaveResultContainer; null } as IPaymentSaveResultNavigator }
        }))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A success page with a resource message and the payee and amount to show. The last
        // argument is null.
        val screen = PaymentSaveResultFragment().apply { arguments = PaymentSaveResultFragment.getStartBundle(
            ScreenResultModel.SuccessPage(R.string.success_save_payment_in_template), PaymentSaveResultInfo("ООО Поставщик", "-1 500 ₽"), null) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // Searches every text on the screen, so the payee may sit in any TextView of the
        // hierarchy.
        assertTrue(texts(screen.requireView()).contains("ООО Поставщик"))
        // Closing must hand back SaveSuccess exactly once.
        screen.binding.closeButton.performClick()
        assertEquals(listOf<PaymentSaveResultContainer>(PaymentSaveResultContainer.SaveSuccess), results)
    }

    /**
     * Collects texts depth first. TextView subclasses such as buttons count as text, and views
     * that are neither a TextView nor a group add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the next screen the housing-service list asks for; holds a budget payment's details for their step. */
    class Host : Fragment(), OnNavigationListener, PaymentTypeProvider, OnObtainDetailsListener<DetailsBudgetPayment> {
        /**
         * The payment type this host reports to the fragments it holds.
         */
        override val paymentType = PaymentType.BUDGET
        /**
         * One details object per host, returned by every getDetails call, so every caller gets the
         * same instance.
         */
        private val budget = DetailsBudgetPayment()
        override fun getDetails() = budget
        /**
         * Each navigation request with its bundle, in order, which the tests read to see which
         * screen was asked for.
         */
        val opened = mutableListOf<Pair<NavigationType, android.os.Bundle?>>()
        /**
         * The container whose id 4242 the tests add child fragments to.
         */
        override fun onCreateView(inflater: android.view.LayoutInflater, container: ViewGroup?, state: android.os.Bundle?) =
            FrameLayout(requireContext()).apply { id = 4242 }
        /**
         * No contract ever has a result here.
         */
        override fun <T> getContractResult(resultContract: ResultContract<T>): T? = null
        /**
         * Navigation options are dropped; only the type and bundle are kept.
         */
        override fun onNavigation(type: NavigationType, bundle: android.os.Bundle?, navOptions: NavOptions?) { opened += type to bundle }
    }

    @Test
    fun aUtilityServiceIsChosenAndItsDetailsChecked() {
        // The ZKH module supplies the details view model built later.
        loadKoinModules(zkhModule)
        // A single service type, so the list shows one row.
        val water = ZkhType("01", "Водоснабжение", "Лицевой счёт", 10, false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The list receives its service types through the start bundle.
        val list = ZkhTypeSelectFragment().apply { arguments = ZkhTypeSelectFragment.getStartBundle(listOf(water)) }
        host.childFragmentManager.beginTransaction().add(4242, list).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // single() requires the list to be the only RecyclerView among the root's direct children.
        val rows = (list.requireView() as ViewGroup).let { root -> (0 until root.childCount).map(root::getChildAt) }.filterIsInstance<RecyclerView>().single()
        // Measuring and laying out at 1080 by 1920 makes the adapter bind holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Clicking the first row must ask Host for exactly one navigation, to the ZKH details.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(NavigationType.ZKH_DETAILS_FROM_TYPE, host.opened.single().first)

        // The details view model starts from the chosen service and the id "12345".
        val details = get<ZkhDetailsInputViewModel> { parametersOf(ZkhPaymentData(water, "12345")) }
        // With "12345", five characters, the next step is refused with the too-short error.
        details.onNextClicked(context)
        assertEquals(context.getString(R.string.zkh_input_error_id_too_short), details.viewState.zkhIdError.get())
        // A ten-digit id replaces it for the rest of the test.
        details.viewState.zkhId.set("1234567890")
        // the screen adds the tax suffix when it opens and again on every edit of the details
        details.onViewCreated(context)
        // Puts "Кв 5" in front of the current text, which already ends in the suffix, as typing at
        // the start would.
        details.viewState.additionalZkhInfo.set("Кв 5" + details.viewState.additionalZkhInfo.get())
        // The update must leave one suffix after "Кв 5", not add a second.
        details.updateTaxSuffix(context)
        assertEquals("Кв 5" + context.getString(R.string.description_tax_not), details.viewState.additionalZkhInfo.get())
        // 4 is the length of "Кв 5": К, в, a space and 5.
        assertEquals(4, details.additionalInfoMaxCursorPosition()) // the cursor stops before the suffix
        details.onNextClicked(context)
        // The finished result must carry the ten-digit id. The cast fails if a different event is
        // current.
        assertEquals("1234567890", (details.event.value as ZkhDetailsInputEvent.SetResultAndFinish).data.zkhId)
    }
}
