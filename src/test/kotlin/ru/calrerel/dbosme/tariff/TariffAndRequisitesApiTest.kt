package ru.calrerel.dbosme.tariff

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.requisites.requisitesModule
import ru.calrerel.dbosme.di.tariff.tariffModule
import ru.calrerel.dbosme.requisites.api.IRequisitesInteractor
import ru.calrerel.dbosme.tariff.api.domain.ITariffMyInteractor

/** The current tariff and an account's requisites as other parts read them, through tariffModule and requisitesModule. */
class TariffAndRequisitesApiTest : NetworkTest() {

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(tariffModule, requisitesModule, accountsModule, module { single { OrganizationStorage(context) } }))
        useOrganisation()
    }

    @Test
    fun theCurrentTariffIsReadForTheOrganization() = runBlocking {
        val tariff = get<ITariffMyInteractor>().getTariff(true)!!
        assertEquals("MTS_RKO_PACKAGE_MIN", tariff.tariffPacks.single().tariffPackId)
        assertEquals("true", server.calls.last { it.path.startsWith("/entity-tariff/list/") }.query["current"])
    }

    @Test
    fun requisitesOfAnAccountComeFromTheBank() = runBlocking {
        get<IAccountsInteractor>().getAccounts()
        val requisites = get<IRequisitesInteractor>().getRequisites("40702810000000000001")
        assertEquals("ООО Ромашка", requisites.customerName)
        assertEquals("40702810000000000001", server.calls.last().query["accountNumber"])
    }
}
