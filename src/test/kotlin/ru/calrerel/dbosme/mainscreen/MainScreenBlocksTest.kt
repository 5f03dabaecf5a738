package ru.calrerel.dbosme.mainscreen

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.main_screen.mainScreenModule
import ru.calrerel.dbosme.di.notifications.notificationsModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBannerResponse
import ru.calrerel.dbosme.mainscreen.data.model.response.GetBlocksResponse
import ru.calrerel.dbosme.mainscreen.data.repository.MainScreenRepository
import ru.calrerel.dbosme.mainscreen.domain.MainScreenInteractor
import ru.calrerel.dbosme.mainscreen.view.notifications.MainScreenNotificationsViewModel

class MainScreenBlocksTest : NetworkTest() {

    @Before
    fun modules() {
        loadKoinModules(listOf(datastorePreferencesModule, organizationStorageModule, notificationsModule, mainScreenModule))
        signIn()
        get<OrganizationStorage>().organizationId = "1"
    }

    private val interactor get() = MainScreenInteractor(MainScreenRepository(get<MainAPI>(), Toggles()))

    @Test
    fun `blocks come in the tab or legacy version, and a hidden block stays hidden`() = runBlocking {
        assertEquals("/entity-options/1.0/dbosme/blocks", interactor.getBlocksStatus().let { server.calls.last().path })
        toggles += "android_product_tabs"
        interactor.sendBlocksStatus("deposit", 0, "1")
        val status = interactor.getBlocksStatus() as GetBlocksResponse
        assertEquals("/entity-options/1.1/dbosme/blocks", server.calls.last().path)
        assertEquals(0, status.blocksList.single { it.id == "deposit" }.state)
        assertEquals(1, status.blocksList.single { it.id == "account" }.state)
    }

    @Test
    fun `the deposit banner shows until it is hidden for the company`() = runBlocking {
        assertEquals("Вклад под 16%", (interactor.getDepositBanner("1") as DepositBannerResponse).banner?.title)
        interactor.patchDepositBanner("1")
        assertNull((interactor.getDepositBanner("1") as DepositBannerResponse).banner)
    }

    @Test
    fun `status notices are shown on the dashboard and marked read`() {
        val viewModel = get<MainScreenNotificationsViewModel>()
        viewModel.onUpdateIdChanged(1L, false)
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.state.notices.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("appl-1", viewModel.state.notices.single().requestId)
        assertTrue(viewModel.state.hasUnread)
        viewModel.onNoticesRead()
        while (server.store["status-read:appl-1"] == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(true, server.store["status-read:appl-1"])
        assertTrue(viewModel.state.notices.isEmpty())
    }
}
