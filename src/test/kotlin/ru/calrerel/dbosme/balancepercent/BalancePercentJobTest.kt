/*
 * Each test signs in, loads balancepercentModule with storage, a SHA converter, silent reactions
 * and context strings, and selects the romashka organisation. sign() gets the SMS view model for
 * an operation and account, waits for it to ask for a code, types one and waits for an outcome.
 * Results are read from server.store, where the key percrko:on exists only while the service is
 * on.
 */
package ru.calrerel.dbosme.balancepercent

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentSmsViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.balancepercent.balancepercentModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** Interest on balance is turned on and off by SMS through balancepercentModule against the bank's stand-in. */
class BalancePercentJobTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(balancepercentModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IReactionInteractor> { noReactions }
            single<ResourceProvider> { contextStrings }
        }))
        useOrganisation(romashka)
    }

    private fun sign(type: BalancePercentMethodType, code: () -> String) {
        // Parameters in order: method type, null, account number.
        val sms = get<BalancePercentSmsViewModel> { parametersOf(type, null, "40702810000000000001") }
        // The code is typed only once the view model asks for it, and code() runs after this wait,
        // so it reads the SMS the server sent for this very request.
        idleUntil { sms.state.screenState is ScreenState.AwaitingInput }
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged(code()))
        // The wait ends either when the screen leaves AwaitingInput or when it stays there with an
        // error message.
        idleUntil { sms.state.screenState !is ScreenState.AwaitingInput || (sms.state.screenState as ScreenState.AwaitingInput).errorMessage != null }
    }

    @Test
    fun turningOnThenOffIsSignedBySmsAndKeptByTheBank() {
        sign(BalancePercentMethodType.Activate) { server.lastSmsCode!! }
        idleUntil { server.store.containsKey("percrko:on") }
        // The stored value names the account the service was turned on for.
        assertTrue(server.store["percrko:on"].toString().contains("40702810000000000001"))

        sign(BalancePercentMethodType.Deactivate) { server.lastSmsCode!! }
        idleUntil { !server.store.containsKey("percrko:on") }
    }

    @Test
    fun aWrongCodeKeepsTheServiceOff() {
        // A fixed code is used in place of the one the server issued; afterwards the key must be
        // absent.
        sign(BalancePercentMethodType.Activate) { "0000" }
        assertFalse(server.store.containsKey("percrko:on"))
    }
}
