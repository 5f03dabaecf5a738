/*
 * Calls accountsModule's interactor against the server that NetworkTest provides. Each test signs
 * in, loads the module together with an OrganizationStorage, and picks the organisation before
 * calling getAccounts. The checks cover the returned numbers, the orgId query sent and the
 * database cache, and a failure after a successful fetch.
 */
package ru.calrerel.dbosme.accounts

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule

/** Parts get the company's accounts through accountsModule: fetched from the bank's stand-in and stored for the pickers. */
class AccountsApiTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // OrganizationStorage is bound here alongside the module, using the test's context.
        loadKoinModules(listOf(accountsModule, module { single { OrganizationStorage(context) } }))
        useOrganisation()
    }

    @Test
    fun accountsAreFetchedForTheStoredOrganizationAndCached() = runBlocking {
        val accounts = get<IAccountsInteractor>().getAccounts()

        assertEquals(listOf("40702810000000000001", "40702810000000000003", "40702840000000000002"), accounts.map { it.accountNumber })
        // The last accounts request was sent with orgId 1 in its query.
        assertEquals("1", server.calls.last { it.path.startsWith("/entity-organization/accounts/") }.query["orgId"])
        val cached = get<MainDataBase>().accountCacheDao.getAllAccount()
        assertEquals(accounts.map { it.accountNumber }, cached.map { it.number })
    }

    @Test
    fun aFailedRequestKeepsTheCachedAccounts() = runBlocking {
        get<IAccountsInteractor>().getAccounts()
        // The route is replaced only after the first call, so just the second call gets the 500.
        server.on("GET", "/entity-organization/accounts/1.4/{cs}/") { server.json(null, 500) }

        assertTrue(runCatching { get<IAccountsInteractor>().getAccounts() }.isFailure)
        // 3 is the number of accounts cached by the first, successful call; the failed call leaves
        // them in place.
        assertEquals(3, get<MainDataBase>().accountCacheDao.getAllAccount().size)
    }
}
