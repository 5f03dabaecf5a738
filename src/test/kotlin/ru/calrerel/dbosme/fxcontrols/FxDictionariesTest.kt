/*
 * Exercises the currency-control view models as fxControlsModule builds them through Koin, after
 * signing in against the server that NetworkTest provides. Before each test the built-in fixtures
 * are switched off, so every answer comes from that server, and OrganizationStorage is added to
 * the graph. The view models load on the main looper, so the tests read their state through await,
 * which idles that looper until the wanted state appears. The contract tests seed two stored
 * contracts on the server, then call the screen's handlers in the order a user would.
 */
package ru.calrerel.dbosme.fxcontrols

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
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
import ru.calrerel.dbosme.di.fxcontrols.fxControlsModule
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.fxcontrols.data.model.NonResident
import ru.calrerel.dbosme.fxcontrols.data.model.Registration
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.ContractCurrenciesViewModel
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.OperationCodesViewModel
import ru.calrerel.dbosme.mocks.MockController

/** The currency-control dictionaries through fxControlsModule against the bank's stand-in. */
class FxDictionariesTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        MockController.useFxControlMocks = false // the bank answers, not the app's built-in fixtures
        signIn()
        loadKoinModules(listOf(fxControlsModule, module { single { OrganizationStorage(context) } }))
    }

    /**
     * Polls the given reading and idles 100 ms of main-looper time each round, returning the first
     * non-null value; callers cast with as?, so the reading stays null until the state has the
     * wanted type.
     */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000 // as idleUntil: a loaded machine answers slowly
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        // fail never returns, but its declared type is Unit, so the throw lets this branch end the
        // function without a value.
        fail("timed out"); throw AssertionError()
    }

    @Test
    fun contractCurrenciesLoadWithTheSelectedOne() {
        // The currency passed as a parameter is the one the sheet opens with selected; the list
        // itself comes from the server in the order asserted below.
        val currencies = get<ContractCurrenciesViewModel> { parametersOf(CurrencyCode.USD) }
        val success = await { currencies.state as? ContractCurrenciesViewModel.UiState.Success }
        // Only the list is checked here; the next test checks the selection as well.
        assertEquals(listOf(CurrencyCode.USD, CurrencyCode.EUR, CurrencyCode.CNY), success.currencies)
    }

    @Test
    fun aNewContractsCurrencySheetOpensWithNoneSelected() {
        val currencies = get<ContractCurrenciesViewModel> { parametersOf(null) } // as CurrenciesBottomSheet for a contract with no currency
        val success = await { currencies.state as? ContractCurrenciesViewModel.UiState.Success }
        // Pairing the list with the selection lets one assertion cover both, expecting no
        // selection for a null parameter.
        assertEquals(listOf(CurrencyCode.USD, CurrencyCode.EUR, CurrencyCode.CNY) to null, success.currencies to success.selectedCurrency)
    }

    @Test
    fun anOperationCodeIsFoundByText() {
        val codes = get<OperationCodesViewModel>()
        await { codes.state.catalog?.takeIf { it.isNotEmpty() } } // the sheet opens on the whole list, then the user types
        codes.onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(TextFieldValue("imported goods")))
        // After the search text changes, await waits again for a non-empty filtered list, and two
        // codes match the query.
        assertEquals(2, await { codes.state.catalog?.takeIf { it.isNotEmpty() } }.size)
    }

    /** The contracts screen, opened on the stored contracts K-1 and K-2. */
    private fun contractsOfTwo(): FxControlsViewModel {
        fun contract(number: String) = ru.calrerel.dbosme.fxcontrols.data.model.Contract("Контракт", "15.01.2026", number, "import", "USD",
            BigDecimal("1000"), false, "11100", Registration(NonResident("ACME GMBH", "DE", "15.01.2027")))
        // Seeding the server's store under this key gives the view model two contracts to list on
        // its first load.
        server.store["fx:contracts"] = listOf(contract("K-1"), contract("K-2"))
        // The view model is resolved only after the store is seeded, so its first load already
        // sees both contracts.
        return get<FxControlsViewModel> { parametersOf("Контракт", 2, 3) }
    }

    @Test
    fun contractsAreListedEditedAndRemovedThenTheTransferGoesOnWithTheOpenedOne() {
        val vm = contractsOfTwo()
        val screen = await { vm.state as? FxControlsViewModel.UiState.Success }
        assertEquals(listOf("K-1", "K-2"), screen.ui.contracts.map { it.number.text })
        // Rereads the state on every call, so the assertions see the state after the handlers ran
        // rather than the Success captured in screen.
        fun ui() = (vm.state as FxControlsViewModel.UiState.Success).ui

        // Removing K-2 leaves K-1 as the single contract, which is then opened, switched to
        // editing and saved under a new number.
        screen.onContractRemovingConfirmed(screen.ui.contracts[1])
        screen.onContractClicked(ui().contracts.single())
        screen.onEnableContractEditingMode()
        screen.onContractNumberChanged(TextFieldValue("K-1/2026"))
        screen.onSaveContractClicked()
        assertEquals(listOf("K-1/2026"), ui().contracts.map { it.number.text })

        screen.onActionButtonClicked() // obligations of 600 000 or more need documents first
        // Two presses are needed before the navigation event is posted; with one contract left,
        // the id it carries is 0.
        screen.onActionButtonClicked()
        assertEquals(0, (vm.eventLiveData.value as FxControlsViewModel.Event.NavigateToFundsTransferring).contractId)
    }

    @Test
    fun aContractAfterARemovedEarlierOneIsSavedAndItsEditCancelled() {
        val vm = contractsOfTwo()
        val screen = await { vm.state as? FxControlsViewModel.UiState.Success }
        fun ui() = (vm.state as FxControlsViewModel.UiState.Success).ui

        // Removing the first contract leaves K-2 alone, so editing is checked on a contract that
        // did not start first in the list.
        screen.onContractRemovingConfirmed(screen.ui.contracts[0])
        screen.onContractClicked(ui().contracts.single())
        screen.onEnableContractEditingMode()
        screen.onContractNumberChanged(TextFieldValue("K-2/2026"))
        screen.onSaveContractClicked()
        assertEquals(listOf("K-2/2026"), ui().contracts.map { it.number.text })
        screen.onEnableContractEditingMode()
        screen.onContractNumberChanged(TextFieldValue("K-3"))
        // Confirming the cancel drops the unsaved K-3 and keeps the last saved number.
        screen.onCancelContractEditingConfirmed(ContractScreenMode.EDIT_CONTRACT)
        assertEquals("K-2/2026", ui().currentContract.number.text)
    }
}
