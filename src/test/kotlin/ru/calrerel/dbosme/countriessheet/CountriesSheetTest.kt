package ru.calrerel.dbosme.countriessheet

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.countriessheet.presentation.CountriesSheetViewModel
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.countriessheet.countriesSheetModule
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel.Interaction.OnSearchInputChanged
import ru.calrerel.dbosme.mocks.MockController

/** pick-country: the sheet's view model from countriesSheetModule searches the stand-in's country list. */
class CountriesSheetTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        MockController.useCountriesMocks = false // the bank answers, not the app's built-in fixtures
        loadKoinModules(countriesSheetModule)
    }

    @Test
    fun aCountryIsFoundByName() {
        val countries = get<CountriesSheetViewModel>()
        // The sheet opens with the whole list; typing starts once it is shown, as a user would.
        repeat(1500) {
            if (countries.state.isLoading || countries.state.catalog == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10)
            }
        }
        countries.onInteract(OnSearchInputChanged(TextFieldValue("Кит")))
        repeat(1500) {
            if (countries.state.searchTextInLastRequest != "Кит" || countries.state.catalog == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10)
            }
        }
        assertEquals(listOf("Китай"), countries.state.catalog?.map { it.name })
        assertEquals("Кит", server.calls.last { it.path.contains("/entity-vedcommon/") }.query["searchString"])
    }
}
