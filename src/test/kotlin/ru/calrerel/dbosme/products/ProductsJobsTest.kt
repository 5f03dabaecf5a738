package ru.calrerel.dbosme.products

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.di.products.productsModule
import ru.calrerel.dbosme.products.api.data.model.PersonalOnboardReadRequest
import ru.calrerel.dbosme.products.api.domain.IPersonalOffersInteractor
import ru.calrerel.dbosme.products.api.domain.IProductsInteractor
import ru.calrerel.dbosme.products.api.data.model.SendProductRequest

/** Products and offers through productsModule against the bank's stand-in: showcase, application with duplicate check, offers and onboarding slides. */
class ProductsJobsTest : NetworkTest() {

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(productsModule, accountsModule, module {
            single { OrganizationStorage(context) }
            single<VersionProvider> { object : VersionProvider { override fun getAppVersion(isOnlyVersion: Boolean) = "1.0.0" } } // the manifest has no versionName under Robolectric
        }))
        useOrganisation()
    }

    @Test
    fun theShowcaseListsTheBanksProductGroups() = runBlocking {
        val groups = get<IProductsInteractor>().getProductGroups()
        assertEquals("Корпоративная карта", groups.single().products.single().productName)
    }

    @Test
    fun anApplicationIsSentOnceAndThenSeenAsADuplicate() = runBlocking {
        val products = get<IProductsInteractor>()
        assertFalse(products.getProductDuplicate("corp_card").duplicate)
        products.sendProduct(SendProductRequest(orgId = "1", applCode = "corp_card", fio = "Иванов Иван", phone = "79990000000", email = "a@b.c"))
        assertTrue(server.store["application:corp_card"].toString().contains("Иванов Иван"))
        assertTrue(products.getProductDuplicate("corp_card").duplicate)
    }

    @Test
    fun offersComeWithOnboardingThatDisappearsOnceRead() = runBlocking {
        val offers = get<IPersonalOffersInteractor>()
        val list = offers.getOffersAndOnboardList()
        assertEquals("offer-1", list.offers.single().offerId)
        assertEquals(2, offers.getOnboardInfoList("onb-1").size)
        offers.setPersonalOnboardRead(PersonalOnboardReadRequest(orgId = "1", type = "main", onboardId = "onb-1", appVersion = "1"))
        assertTrue(offers.getOffersAndOnboardList().onboardList.isNullOrEmpty())
    }
}
