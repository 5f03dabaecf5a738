/*
 * Runs the organizations interactor and view model against the server NetworkTest provides, after
 * loading the app's Koin modules and signing in. The selection tests first set the stored
 * organization id, then pick an organization through the view model and poll its event with
 * waitFor. They finish by checking what the server stored and what OrganizationStorage now holds.
 */
package ru.calrerel.dbosme.organizations

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.main_screen.mainScreenModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.organizations.presentation.OrganizationsViewModel
import ru.calrerel.dbosme.organizations.presentation.OrganizationsViewModel.Event

class OrganizationsTest : NetworkTest() {

    @Before
    fun modules() {
        loadKoinModules(listOf(datastorePreferencesModule, coreModule, accountsModule, organizationStorageModule, mainScreenModule))
        signIn()
    }

    /**
     * Polls for up to 60 seconds, idling the main looper and sleeping 20 ms between checks so
     * posted work and background results can land. It returns the last reading, which is null on
     * timeout, and the callers' casts or comparisons then fail.
     */
    private fun <T> waitFor(value: () -> T?): T? {
        val end = System.currentTimeMillis() + 60_000
        while (value() == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return value()
    }

    @Test
    fun `current company info is fetched and kept`() = runBlocking {
        val list = get<IOrganizationsInteractor>().getOrganizationsList()
        // The server lists exactly two organizations, "1" then "2". The destructuring in the last
        // test relies on that order.
        assertEquals(listOf("1", "2"), list.map { it.orgId })
        assertEquals("Иванов И.И.", get<OrganizationStorage>().userInfo.shortName)
    }

    @Test
    fun `picking another company makes it default and clears the chat`() {
        // The current company is set to "1", so picking "2" is a real change.
        val storage = get<OrganizationStorage>().apply { organizationId = "1" }
        val other = runBlocking { get<IOrganizationsInteractor>().getOrganizationsList() }.first { it.orgId == "2" }
        val viewModel = get<OrganizationsViewModel>()
        viewModel.onInteract(OrganizationsViewModel.Interaction.OnOrgSelected(other))
        val event = waitFor { viewModel.event.value } as Event.CloseAndSendResult
        assertEquals(OrganizationChangeResult.Success, event.result)
        // The switch reaches the server and is kept there as its default organization.
        assertEquals("2", server.store["defaultOrg"])
        assertEquals("2", storage.organizationId)
        // chatCleared counts chat clears, and one switch must clear the chat exactly once.
        assertEquals(1, chatCleared)
    }

    @Test
    fun `picking the current company only closes, and a failed switch reports the error`() {
        get<OrganizationStorage>().organizationId = "1"
        // Takes the first two organizations in list order: "1" as the current one and "2" as the
        // other.
        val (current, other) = runBlocking { get<IOrganizationsInteractor>().getOrganizationsList() }
        val viewModel = get<OrganizationsViewModel>()
        viewModel.onInteract(OrganizationsViewModel.Interaction.OnOrgSelected(current))
        assertEquals(Event.Close, waitFor { viewModel.event.value })

        // From here every POST to the defaultOrg path answers 500 with a business body, so only
        // the second selection meets the failure.
        server.on("POST", "/entity-options/settings/1.0/{cs}/defaultOrg") { server.json(BusinessModel(500, "fail"), 500) }
        val failing = get<OrganizationsViewModel>()
        failing.onInteract(OrganizationsViewModel.Interaction.OnOrgSelected(other))
        val event = waitFor { failing.event.value } as Event.CloseAndSendResult
        assertTrue(event.result is OrganizationChangeResult.Failure)
        // A failed switch leaves the stored organization at "1".
        assertEquals("1", get<OrganizationStorage>().organizationId)
    }
}
