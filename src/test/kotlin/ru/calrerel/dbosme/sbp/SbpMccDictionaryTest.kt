package ru.calrerel.dbosme.sbp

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
import ru.calrerel.dbosme.di.sbp_registration.sbpRegistrationModule
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbp.registration.presentation.mcc.MccSheetViewModel

/** The merchant's MCC is looked up through sbpRegistrationModule against the bank's stand-in. */
class SbpMccDictionaryTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(sbpRegistrationModule, module {
            single { OrganizationStorage(context) }
            single<ResourceProvider> { contextStrings }
        }))
        get<OrganizationStorage>().organizationId = "1"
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
    fun anMccIsFoundByCodeAndTheChosenOneIsSearchedAtOnce() {
        val search = get<MccSheetViewModel> { parametersOf(null) }
        search.onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(TextFieldValue("5411")))
        assertEquals("Grocery stores", await { search.state.catalog?.takeIf { it.isNotEmpty() } }.single().name)
        assertEquals("1", server.calls.last { it.path.endsWith("/mcc") }.query["orgId"])

        val preselected = get<MccSheetViewModel> { parametersOf("5812") }
        assertEquals("Restaurants", await { preselected.state.catalog?.takeIf { it.isNotEmpty() } }.single().name)
    }
}
