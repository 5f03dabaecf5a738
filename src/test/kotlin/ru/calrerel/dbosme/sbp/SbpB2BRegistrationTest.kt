/*
 * Runs the SMS signing step of the SBP B2B registration against the server. Setup signs in and
 * registers the module with storage, an account cache over the database and strings. It then
 * stores organization id 1 and puts one open RKO account in the cache. signWith waits for the code
 * screen, types a code and waits for either a result or an input error. The tests then look for a
 * registration in server.store.
 */
package ru.calrerel.dbosme.sbp

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.sbp_registration.sbpRegistrationModule
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request.SbpB2BRegistrationSignRequest
import ru.calrerel.dbosme.sbp.registration.b2b.sms.presentation.SbpB2BRegistrationSmsViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** sbp-b2b-registration: the company's RKO account is registered for SBP B2B payments and signed by SMS. */
class SbpB2BRegistrationTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(sbpRegistrationModule, module {
            single { OrganizationStorage(context) }
            // A factory, so each get builds a new helper over the same DAO.
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            single<ResourceProvider> { contextStrings }
        }))
        get<OrganizationStorage>().organizationId = "1"
        runBlocking {
            // This account's number must come back as the one registered.
            get<MainDataBase>().accountCacheDao.insertAccount(listOf(
                AccountEntity(0, "40702810100000000001", "1000.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open", null)))
        }
    }

    /**
     * The code is passed as a function so that it is read only once the screen is awaiting input,
     * after the signing step is under way.
     */
    private fun signWith(code: () -> String): ScreenState {
        val sms = get<SbpB2BRegistrationSmsViewModel>()
        idleUntil { sms.state.screenState is ScreenState.AwaitingInput }
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged(code()))
        // Waits for either outcome: a sign result, or the input state with an error message.
        idleUntil { sms.state.screenState is ScreenState.SignResult || (sms.state.screenState as? ScreenState.AwaitingInput)?.errorMessage != null }
        return sms.state.screenState
    }

    @Test
    fun theRkoAccountIsRegisteredOnceTheCodeIsRight() {
        // The right code is the one the server sent last.
        signWith { server.lastSmsCode!! }
        assertEquals("40702810100000000001", (server.store["sbp:b2b"] as SbpB2BRegistrationSignRequest).accountNumber)
    }

    @Test
    fun aWrongCodeRegistersNothing() {
        signWith { "0000" }
        // A rejected code leaves no sbp:b2b entry.
        assertFalse(server.store.containsKey("sbp:b2b"))
    }
}
