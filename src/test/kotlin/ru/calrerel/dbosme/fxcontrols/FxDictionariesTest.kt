package ru.calrerel.dbosme.fxcontrols

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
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
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.ContractCurrenciesViewModel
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

    private fun <T : Any> await(value: () -> T?): T {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out"); throw AssertionError()
    }

    @Test
    fun contractCurrenciesLoadWithTheSelectedOne() {
        val currencies = get<ContractCurrenciesViewModel> { parametersOf(CurrencyCode.USD) }
        val success = await { currencies.state as? ContractCurrenciesViewModel.UiState.Success }
        assertEquals(listOf(CurrencyCode.USD, CurrencyCode.EUR, CurrencyCode.CNY), success.currencies)
    }

    @Test
    fun anOperationCodeIsFoundByText() {
        val codes = get<OperationCodesViewModel>()
        codes.onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(TextFieldValue("imported goods")))
        assertEquals(2, await { codes.state.catalog?.takeIf { it.isNotEmpty() } }.size)
    }
}
