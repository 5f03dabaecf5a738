/*
 * Drives the corporate-card cashback SMS confirmation through a Koin-resolved
 * CorpCashbackSmsViewModel against the test server, and checks that a rejected code stores nothing
 * while the server's last issued code completes the operation. Setup runs in a fixed order: sign
 * in, load corpcashbackModule with extra singleton bindings, then select romashka as the
 * organisation. The test then sends view events and polls the model's state with idleUntil between
 * them.
 */
package ru.calrerel.dbosme.corpcashback

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackSmsViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.corpcashback.corpcashbackModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** Corporate-card cashback is turned on by SMS through corpcashbackModule against the bank's stand-in. */
class CorpCashbackJobTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // The inline module binds five more types as singletons in the same Koin context as
        // corpcashbackModule, so the test's get call can resolve the view model.
        loadKoinModules(listOf(corpcashbackModule, module {
            single<IAnalyticsSender> { noAnalytics }
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IReactionInteractor> { noReactions }
            single<ResourceProvider> { contextStrings }
        }))
        // The organisation is chosen only after OrganizationStorage is bound.
        useOrganisation(romashka)
    }

    @Test
    fun cashbackIsTurnedOnBySmsAndTheBankKeepsTheRequest() {
        // parametersOf passes the pre-sign data (card id, ACTIVATE) and then a null second
        // parameter, in that order. The card id also forms the server store key checked below.
        val sms = get<CorpCashbackSmsViewModel> { parametersOf(CorpCashbackPreSignData("card-1", CorpCashbackMethodType.ACTIVATE), null) }
        // Codes are entered only once the screen reaches AwaitingInput.
        idleUntil { sms.state.screenState is ScreenState.AwaitingInput }
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged("0000"))
        // The test expects this code to be rejected: the screen stays in AwaitingInput but shows
        // an error message. The next assertion checks that no cashback:card-1 entry was stored.
        idleUntil { (sms.state.screenState as? ScreenState.AwaitingInput)?.errorMessage != null }
        assertFalse(server.store.containsKey("cashback:card-1"))

        // server.lastSmsCode is the code the server issued for this sign request; the !! fails the
        // test if no code was sent.
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        idleUntil { sms.state.screenState is ScreenState.SignResult.SignSuccess }
        // isOperationFinished must be set once SignSuccess is reached.
        assertTrue(sms.isOperationFinished)
        // The stored request must name the Activate method, which matches the ACTIVATE type passed
        // in.
        assertTrue(server.store["cashback:card-1"].toString().contains("Activate"))
    }
}
