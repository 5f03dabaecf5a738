/*
 * Runs the SWIFT transfer's repository and view models, as swiftModule wires them, against the
 * test server, and checks both what they return and the requests the server recorded. Every test
 * starts from signInWithTheModule, which turns off the built-in SWIFT and TN VED fixtures, signs
 * in, loads swiftModule with an organization storage and a resource provider, and sets
 * organization "1". The view models fill their state asynchronously, so the tests poll it with
 * await, which keeps running the main looper. The sender form test only builds SenderScreenUI
 * copies and reads their derived properties, so it sends no request.
 */
package ru.calrerel.dbosme.swift

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.swift.swiftModule
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.mocks.MockController
import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderRepository
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.AmountValidationState
import ru.calrerel.dbosme.swift.presentation.model.Bank
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem
import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.model.PaymentType
import ru.calrerel.dbosme.swift.presentation.model.RecipientScreenUI
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI
import ru.calrerel.dbosme.swift.presentation.viewmodel.BanksDictionaryViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.PaymentCodesViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderRequisitesViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderRequisitesViewModel.Interaction
import ru.calrerel.dbosme.swift.presentation.viewmodel.TnVedItemsViewModel

/** The SWIFT transfer's sender and dictionaries through swiftModule against the bank's stand-in. */
class SwiftJobsTest : NetworkTest() {

    /**
     * Both mock flags are set to false before the module's objects are created, so their calls go
     * to the test server. OrganizationStorage and ResourceProvider are registered next to
     * swiftModule so that its definitions can resolve them from Koin.
     */
    @Before
    fun signInWithTheModule() {
        // the bank answers, not the app's built-in fixtures
        MockController.useSwiftMocks = false
        MockController.useTnVedMocks = false
        signIn()
        loadKoinModules(listOf(swiftModule, module {
            single { OrganizationStorage(context) }
            single<ResourceProvider> { contextStrings }
        }))
        // This id is what theSenderComesFromTheBankForTheOrganization expects to find as
        // "orgId":"1" in the sender request body.
        get<OrganizationStorage>().organizationId = "1"
    }

    /**
     * Each round advances the main looper by 100 ms so posted state updates run, then reads value,
     * and it returns the first non-null result. Because of this, a test can use takeIf to keep
     * waiting past an empty or not-yet-loaded catalog.
     */
    private fun <T : Any> await(value: () -> T?): T {
        // The limit is wall time, not looper time, so a slow machine still gets the full 60 s.
        val end = System.currentTimeMillis() + 60_000 // as idleUntil: a loaded machine answers slowly
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        // JUnit's fail is declared void, so the throw gives the function an expression of type
        // Nothing where a T is expected. It is never reached.
        fail("timed out"); throw AssertionError()
    }

    /**
     * Feeds text to any catalog view model as if it were typed. The result shows up later in
     * state.catalog or in state.searchTextValidationError.
     */
    private fun CatalogViewModel<*, *>.search(text: String) =
        onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(TextFieldValue(text)))

    @Test
    fun theSenderComesFromTheBankForTheOrganization() {
        val sender = runBlocking { get<ISwiftSenderRepository>().fetchSender() }
        assertEquals("ROMASHKA LLC", sender.name)
        // single fails if the sender endpoint was called zero times or more than once.
        assertTrue(server.calls.single { it.path.endsWith("/sender") }.body.contains("\"orgId\":\"1\""))
    }

    @Test
    fun aBankIsFoundBySwiftCodeAndAShortTextIsRefused() {
        val banks = get<BanksDictionaryViewModel> { parametersOf(null) }
        // Two letters only give a validation error. The later single on searchSWIFT proves that
        // "DE" sent no request and "DEUT" sent exactly one.
        banks.search("DE")
        assertNotNull(await { banks.state.searchTextValidationError })
        banks.search("DEUT")
        val found = await { banks.state.catalog?.takeIf { it.isNotEmpty() } }
        assertEquals("DEUTSCHE BANK AG", found.single().name.text)
        assertEquals("DEUT", server.calls.single { it.path.endsWith("searchSWIFT") }.query["search"])
    }

    @Test
    fun paymentCodesLoadAndTnVedGoodsAreSearched() {
        val codes = get<PaymentCodesViewModel>()
        // takeIf { isNotEmpty() } makes await wait until the list has actually loaded. Here that
        // list holds two codes.
        assertEquals(2, await { codes.state.catalog?.takeIf { it.isNotEmpty() } }.size)
        val goods = get<TnVedItemsViewModel>()
        goods.search("coffee")
        assertEquals("0901210000", await { goods.state.catalog?.takeIf { it.isNotEmpty() } }.single().code)
    }

    @Test
    fun theSenderFormChecksAmountPurposeAndPaymentCode() {
        val account = Account("FX", "40702156000000000001", BigDecimal("100"), CurrencyCode.CNY, null)
        val form = SenderScreenUI(accounts = listOf(account), sender = Sender("A", "1", "C", "S"), account = account)
        // With a balance of 100 CNY, 150 exceeds it and gives NOT_ENOUGH_MONEY, while 0.001 falls
        // under the form's minimum.
        assertEquals(AmountValidationState.NOT_ENOUGH_MONEY, form.copy(amountInput = TextFieldValue("150")).amountValidationState)
        assertEquals(AmountValidationState.LESS_THAN_MIN, form.copy(amountInput = TextFieldValue("0.001")).amountValidationState)
        val filled = form.copy(amountInput = TextFieldValue("10"), purposeOfPayment = TextFieldValue("Contract 1"), paymentType = PaymentType.Services)
        assertFalse(filled.isNextButtonEnabled) // a CNY account needs a payment code
        assertTrue(filled.copy(paymentCode = "10100").isNextButtonEnabled)
    }

    @Test
    fun theSendersRequisitesAreEditedAndSavedOrCancelled() {
        // Saving after changing only the city replaces just that field in savedRequisites.
        // Cancelling after a name change restores the name and turns editing off again.
        val vm = get<SwiftSenderRequisitesViewModel> { parametersOf(Sender("ROMASHKA LLC", "7700000000", "MOSCOW", "TVERSKAYA 1")) }
        vm.onInteract(Interaction.OnEnableEditingMode)
        vm.onInteract(Interaction.OnCityChanged(TextFieldValue("KAZAN")))
        assertTrue(vm.state.isSaveButtonEnabled)
        vm.onInteract(Interaction.OnSave)
        assertEquals(Sender("ROMASHKA LLC", "7700000000", "KAZAN", "TVERSKAYA 1"), vm.state.savedRequisites)

        vm.onInteract(Interaction.OnEnableEditingMode)
        vm.onInteract(Interaction.OnNameChanged(TextFieldValue("OTHER")))
        vm.onInteract(Interaction.OnCancel)
        assertEquals("ROMASHKA LLC", vm.state.name.text)
        assertTrue(vm.state.isEditingDisabled)
    }

    @Test
    fun theRecipientsBankFoundBySwiftGoesOnToCurrencyControl() {
        val account = Account("FX", "40702156000000000001", BigDecimal("100"), CurrencyCode.CNY, null)
        val sender = SenderScreenUI(accounts = listOf(account), sender = Sender("A", "1", "C", "S"), account = account)
        val vm = get<SwiftRecipientViewModel> { parametersOf(sender, RecipientScreenUI()) }
        // The recipient form is only usable once the state reaches Success, so the test waits for
        // it before searching for a bank.
        val form = await { vm.state as? SwiftRecipientViewModel.UiState.Success }
        val banks = get<BanksDictionaryViewModel> { parametersOf(null) }
        banks.search("DEUT")
        val bank = await { banks.state.catalog?.singleOrNull() } as Bank

        form.onOrgNameChanged(TextFieldValue("ACME GMBH"))
        form.onBankSelected(BanksDictionaryItem(bank, BankType.DESTINATION, false))
        form.onOpeningBottomSheet(BottomSheet.FeeAccounts)
        // eventLiveData holds only the latest event, so each event is read right after the action
        // that sends it.
        assertEquals(listOf(account), (vm.eventLiveData.value as SwiftRecipientViewModel.Event.NavigateToAccountsSheet).accounts)
        form.onNextButtonClicked()

        assertEquals("ACME GMBH", (vm.eventLiveData.value as SwiftRecipientViewModel.Event.NavigateToFxControl).recipientOrgName)
        assertEquals(bank, (vm.state as SwiftRecipientViewModel.UiState.Success).ui.destinationRequisites.bank)
    }
}
