/*
 * Runs the payroll-project and services view models, interactors and several Compose screens
 * against the server fixture, covering the employee list, employee payments, salary registries and
 * their SMS signing. Setup signs in, loads servicesModule with storage, hashing, account-cache and
 * resource bindings, and sets organization id "1". Registries are created through importRegistry
 * and signed through the signWith extension, which waits for the SMS screen, enters a code and
 * waits for a result. Server-side effects are checked in the fixture's store map, keyed per
 * registry or per modify request, and service availability through its toggles list.
 */
package ru.calrerel.dbosme.services

import android.os.Looper
import java.io.File
import java.time.Duration
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.test.performClick
import ru.calrerel.dbosme.services.presentation.SheetContentEmployees
import ru.calrerel.dbosme.services.presentation.employee.EmployeeListScreen
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Before
import org.junit.Rule
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoFragment
import ru.calrerel.dbosme.services.presentation.registry.created.RegistryCreatedInfoViewModel
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentScreen
import ru.calrerel.dbosme.services.presentation.registry.payment.RegistryPaymentViewModel
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.services.servicesModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.IServicesInteractor
import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.ModifyType
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryRequest
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceType
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel.ViewState.EmployeesContent
import ru.calrerel.dbosme.services.presentation.employee.EmployeeEditSmsViewModel
import ru.calrerel.dbosme.services.presentation.employee.EmployeePaymentViewModel
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel
import ru.calrerel.dbosme.services.presentation.registry.sent.RegistrySentInfoViewModel
import ru.calrerel.dbosme.services.presentation.registry.sms.RegistrySmsViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** The salary-project and services jobs through servicesModule against the bank's stand-in. */
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class ServicesJobsTest : NetworkTest() {

    @get:Rule
    val compose = createComposeRule()

    /**
     * Salary project passed to several view models; its number ZP-001 is the one the imports and
     * sign requests use.
     */
    private val salary = SalaryEntity("ZP-001", 1, emptyList())

    @Before
    fun signInWithServicesModule() {
        signIn()
        loadKoinModules(listOf(servicesModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            // Resource strings come from contextStrings supplied by NetworkTest.
            single<ResourceProvider> { contextStrings }
        }))
        get<OrganizationStorage>().organizationId = "1"
    }

    /**
     * Boolean form of the polling helper: each of up to 2000 rounds advances the main looper 50
     * ms, checks the condition and sleeps 10 ms, and the test fails if the condition never holds.
     */
    private fun await(condition: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /** Enters the given code, or the one the stand-in sent. */
    private fun SmsSignViewModel.signWith(code: String? = null) {
        // Waits for AwaitingInput before typing, then for any SignResult, success or failure; with
        // no code given, server.lastSmsCode!! fails the test if no code was sent.
        await { state.screenState is ScreenState.AwaitingInput }
        onViewEvent(SmsSignViewEvent.OnCodeChanged(code ?: server.lastSmsCode!!))
        await { state.screenState is ScreenState.SignResult }
    }

    private fun importRegistry(): String = runBlocking {
        // The file name and content type are passed separately from the file; the returned
        // registry id is what the tests then look up in views and in the store.
        val file = File.createTempFile("salary", ".xlsx").apply { writeText("ФИО;Счёт;Сумма") }
        get<IPayrollProjectInteractor>().importRegistry(RegistryRequest("ZP-001", file, "salary.xlsx", "application/vnd.ms-excel")).registryId
    }

    @Test
    fun servicesStatusShowsThePayrollProjectAndSbpOnlyWithTheirToggles() = runBlocking {
        val services = get<IServicesInteractor>()
        // With no toggles, no services are offered and the payroll project is null; adding both
        // toggle names must make both services appear, in this order.
        assertTrue(services.getServices().isEmpty())
        assertNull(services.getPayrollProjectService())

        toggles += listOf("android_services_payroll_project", "android_services_qr_code_payment")
        assertEquals(listOf("Зарплатный проект", "Оплата по QR"), services.getServices().map { it.title })
        val payroll = services.getPayrollProjectService()!!.type as ServiceType.PayrollProject
        assertEquals("ZP-001", payroll.list.single().regNum)
        assertEquals(ServiceType.SbpQr, services.getSbpService()!!.type)
    }

    @Test
    fun payrollEmployeesAreListedAddedAndDeletionIsSignedBySms() {
        val vm = get<PayrollProjectViewModel> { parametersOf(salary) }
        vm.onTabClick(PayrollProjectViewModel.TabType.EMPLOYEES.value)
        // Switching to the employees tab starts the load; the list must include the employee the
        // server fixture already knows.
        await { (vm.state as? EmployeesContent)?.list?.isNotEmpty() == true }
        assertTrue("Иванов Иван Иванович" in (vm.state as EmployeesContent).list.map { it.fullName })

        // The created employee must reach the server store, where its name is looked for in any
        // stored value.
        vm.onSendEmployeeCreate("Петров Пётр Петрович", "40817810000000000002")
        await { (vm.state as? PayrollProjectViewModel.ViewState.EmployeeCreate)?.isResultSuccess == true }
        assertTrue(server.store.values.any { it.toString().contains("Петров Пётр Петрович") })

        // Pre-signing the DEL modification returns the phone and otp id the SMS view model needs;
        // after signing, the store entry keyed by that otp id must read "del".
        val phone = runBlocking { get<IPayrollProjectInteractor>().registryModifyPreSign(
            ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignRequest("ZP-001", type = ModifyType.DEL, hash = "h")) }
        val file = File.createTempFile("delete", ".xlsx").apply { writeText("Петров") }
        val sms = get<EmployeeEditSmsViewModel> { parametersOf(RegistryModifySignData(ModifyType.DEL, "ZP-001", file, "delete",
            "application/vnd.ms-excel", phone.phone, "crc", phone.otpId)) }
        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)
        assertEquals("del", server.store["salary:modify:${phone.otpId}"])
    }

    /** pay-employees: tapping employees on the employees tab selects them, and the sheet's pay button takes them to the payment. */
    @Test
    fun tappedEmployeesGoToThePaymentFromThePaySheet() {
        // Saving a second employee makes the tab list two entries long.
        runBlocking { get<IPayrollProjectInteractor>().saveEmployee(
            ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity("emp-2", "Петров Пётр Петрович", "40817810000000000002")) }
        val vm = get<PayrollProjectViewModel> { parametersOf(salary) }
        vm.onTabClick(PayrollProjectViewModel.TabType.EMPLOYEES.value)
        await { (vm.state as? EmployeesContent)?.list?.size == 2 }
        compose.setContent {
            AppTheme {
                // observeAsState starts from the current state and follows stateLiveData, so each
                // selection recomposes the list, and the pay sheet appears once the sheet type
                // becomes Select.
                val state by vm.stateLiveData.observeAsState(vm.state)
                (state as? EmployeesContent)?.let { content ->
                    Column {
                        (content.employeeSheetType as? PayrollProjectViewModel.EmployeeSheetType.Select)?.let { SheetContentEmployees(it.employees, vm::onPayClicked) }
                        EmployeeListScreen(content, rememberLazyListState(), true, vm::onInteract)
                    }
                }
            }
        }

        // Tapping both names selects them; the pay button belongs to the sheet, so it exists only
        // after a selection, and the event must list both ids in this order.
        compose.onNodeWithText("Иванов Иван Иванович").performClick()
        compose.onNodeWithText("Петров Пётр Петрович").performClick()
        compose.onNodeWithText(context.getString(R.string.services_payroll_project_salary_pay_dialog_button_text)).performClick()
        val payment = vm.event.value as PayrollProjectViewModel.Event.NavigateToEmployeePayment
        assertEquals(listOf("emp-1", "emp-2"), payment.employees.map { it.employeeId })
    }

    @Test
    fun payEmployeesLoadsEachChosenEmployeeFromTheBankAndDeletingOneLeavesTheRest() {
        runBlocking { get<IPayrollProjectInteractor>().saveEmployee(
            ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity("emp-2", "Петров Пётр Петрович", "40817810000000000002")) }
        // The entities carry only ids and a true flag, so the payment view model must fetch each
        // employee, and the second entry's account comes from the saved employee.
        val chosen = listOf("emp-1", "emp-2").map { EmployeeEntity(it, "", true, "", "") }
        val vm = get<EmployeePaymentViewModel> { parametersOf(chosen) }
        vm.getEmployeesInfo()
        await { (vm.state as? EmployeePaymentViewModel.ViewState.StepEdit.Content)?.list?.size == 2 }
        val list = (vm.state as EmployeePaymentViewModel.ViewState.StepEdit.Content).list
        assertEquals("40817810000000000002", list.last().accountNumber)

        // Deleting the first entry updates the state without any wait, leaving only the second
        // employee.
        vm.onDeleteClick(list.first())
        assertEquals(listOf("Петров Пётр Петрович"), (vm.state as EmployeePaymentViewModel.ViewState.StepEdit.Content).list.map { it.fio })
    }

    @Test
    fun salaryRegistriesShowAnImportedRegistryAsCreated() {
        // A freshly imported registry must be listed among the created ones, with the tabs hidden.
        val id = importRegistry()
        val vm = get<RegistriesViewModel> { parametersOf(salary) }
        vm.onInteract(RegistriesViewModel.Interaction.OnUpdateRegistryList)
        await { vm.state is RegistriesViewModel.ViewState.Content }
        val content = vm.state as RegistriesViewModel.ViewState.Content
        assertEquals(listOf(id), content.listCreated.map { it.id })
        assertEquals(false, content.isTabsVisible)
    }

    @Test
    fun aCreatedRegistryOpensWithItsEmployeesAndItsSendButton() {
        // Selects the organisation fixture before the import; the sent-registry test does the
        // same.
        useOrganisation(romashka)
        val id = importRegistry()
        val vm = get<RegistryCreatedInfoViewModel> { parametersOf(RegistryInfoModel(id, "ZP-001", emptyList())) }
        await { vm.state is RegistryCreatedInfoViewModel.ViewState.Content }
        val content = vm.state as RegistryCreatedInfoViewModel.ViewState.Content
        assertTrue("Иванов Иван Иванович" in content.data.employees.map { it.fullName })

        // Renders the fragment's Footer composable directly, with a no-op click handler, to check
        // the framework send label.
        compose.setContent { AppTheme { Column { RegistryCreatedInfoFragment().Footer(content) {} } } }
        compose.onNodeWithText(context.getString(FrameworkR.string.framework_action_send)).assertExists()
    }

    @Test
    fun payRegistrySignsItBySmsAndTheBankStartsProcessingIt() {
        val id = importRegistry()
        // With the flag false and a sum of 50000, signing succeeds and the stored registry moves
        // to processing.
        val sms = get<RegistrySmsViewModel> { parametersOf(RegistryPreSignData(id, false, null, null, "7", "ZP-001",
            BigDecimal(50000), "810", "40702810000000000009", ResidentCode.REZ)) }
        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)
        assertTrue(server.store["registry:$id"].toString().contains("code=processing"))
    }

    @Test
    fun aPaymentDocumentWithoutItsSumFailsBeforeTheRegistryIsSigned() {
        val id = importRegistry()
        // With the flag true and no sum passed, signing must end in SignFailure and the stored
        // registry must stay created.
        val sms = get<RegistrySmsViewModel> { parametersOf(RegistryPreSignData(id, true, null, null, "7", "ZP-001")) }
        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignFailure)
        assertTrue(server.store["registry:$id"].toString().contains("code=created"))
    }

    /** pay-registry: a registry the bank took (sent) can be paid: its pay button is on and opens the payment of its sum. */
    @Test
    fun aSentRegistryOffersItsPaymentForItsSum() {
        useOrganisation(romashka)
        val id = importRegistry()
        // Signing first moves the registry on, so the sent-info view model can load it with its
        // pay button enabled.
        get<RegistrySmsViewModel> { parametersOf(RegistryPreSignData(id, false, null, null, "7", "ZP-001")) }.signWith()
        val sent = get<RegistrySentInfoViewModel> { parametersOf(RegistryInfoModel(id, "ZP-001", emptyList())) }
        await { sent.state is RegistrySentInfoViewModel.ViewState.Content }
        assertTrue((sent.state as RegistrySentInfoViewModel.ViewState.Content).isSendButtonEnabled)

        var toPayment: RegistrySentInfoViewModel.Event.NavigateToPayment? = null
        // The observer keeps the last NavigateToPayment emitted; the expected sum of 100000 comes
        // from the loaded registry, since the pre-sign data here carried none.
        sent.event.observeForever { toPayment = it as? RegistrySentInfoViewModel.Event.NavigateToPayment }
        sent.onInteract(RegistrySentInfoViewModel.Interaction.OnSendButtonClicked)
        assertEquals(BigDecimal(100000), toPayment!!.data.amountSum)
    }

    @Test
    fun aWrongSmsCodeKeepsTheRegistryCreated() {
        val id = importRegistry()
        val sms = get<RegistrySmsViewModel> { parametersOf(RegistryPreSignData(id, false, null, null, "7", "ZP-001")) }
        await { sms.state.screenState is ScreenState.AwaitingInput }
        // "0000" must be rejected: the screen returns to AwaitingInput with an error message, and
        // the registry stays created.
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged("0000"))
        await { (sms.state.screenState as? ScreenState.AwaitingInput)?.errorMessage != null }
        assertTrue(server.store["registry:$id"].toString().contains("code=created"))
    }

    @Test
    fun registriesShowTheEmptyStateAndAServerErrorShowsTheErrorScreen() {
        val vm = get<RegistriesViewModel> { parametersOf(salary) }
        // The list must first be Empty; replacing the registries GET with a 500 and refreshing
        // must then give Error.
        await { vm.state == RegistriesViewModel.ViewState.Empty }
        server.on("GET", "/entity-salary/1.0/{cs}/org/{orgId}/salary/{regNum}/registries") { server.json(null, 500) }
        vm.onInteract(RegistriesViewModel.Interaction.OnUpdateRegistryList)
        await { vm.state is RegistriesViewModel.ViewState.Error }
    }

    @Test
    fun payEmployeesListsEachChosenEmployeeOnceWhenOneCannotBeLoaded() {
        // emp-9 is unknown to the bank, yet both ids must appear once each, in the order chosen.
        val chosen = listOf("emp-1", "emp-9").map { EmployeeEntity(it, "", true, "", "") }
        val vm = get<EmployeePaymentViewModel> { parametersOf(chosen) }
        vm.getEmployeesInfo()
        await { vm.state is EmployeePaymentViewModel.ViewState.StepEdit.Content }
        val list = (vm.state as EmployeePaymentViewModel.ViewState.StepEdit.Content).list
        assertEquals(listOf("emp-1", "emp-9"), list.map { it.employeeId })
    }

    /** pay-registry: pay pressed with the number missing flags the number, not a resident's purpose that needs no code. */
    @Test
    fun payWithoutANumberLeavesAResidentsPurposeUnflagged() {
        // State built by hand with no number filled in and isValidateFields true, so validation
        // shows; the number's helper text must appear, but not the purpose-code helper for a
        // resident.
        val state = RegistryPaymentViewModel.ViewState.Content(
            data = RegistryPaymentData("1", "ZP-001", BigDecimal.TEN, "810", "40702810000000000009", ResidentCode.REZ, true, "3"),
            fields = RegistryPaymentViewModel.Fields(purpose = TextFieldValue("Зарплата")),
            isValidateFields = true
        )
        compose.setContent { AppTheme { RegistryPaymentScreen(state) {} } }
        compose.onNodeWithText(context.getString(R.string.services_payroll_project_payment_field_helper_text)).assertExists()
        compose.onNodeWithText(context.getString(R.string.services_payroll_project_payment_field_purpose_code_helper_text)).assertDoesNotExist()
    }
}
