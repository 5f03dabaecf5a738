/*
 * Drives the account-opening form, its SMS signing step and the applications interactor in turn
 * against the test server, all resolved from Koin once setup has signed in and loaded the modules.
 * The form's navigation event carries the values the SMS view model is built from. The server's
 * store is then read for the new application id, which the interactor must list and then hide. A
 * second case makes the currency list fail and expects the form's error state.
 */
package ru.calrerel.dbosme.accountscreate

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenInteractor
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateSmsViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.Event
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.UiState
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accountscreate.accountsCreateModule
import ru.calrerel.dbosme.di.tariff.tariffModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** Opening a currency account through accountsCreateModule against the bank's stand-in, and the pending applications. */
class AccountsCreateJobsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // The feature modules are loaded after signIn and before useOrganisation; the extra module
        // supplies the storage, hashing, analytics, reactions and string dependencies they
        // resolve.
        loadKoinModules(listOf(accountsCreateModule, tariffModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IAnalyticsSender> { noAnalytics }
            single<IReactionInteractor> { noReactions }
            single<ResourceProvider> { contextStrings }
        }))
        useOrganisation()
    }

    /**
     * Casts the current state, so it throws ClassCastException unless the form is already in
     * Success; every use follows the wait for that state.
     */
    private val AccountsCreateViewModel.success get() = state as UiState.Success

    @Test
    fun aDollarAccountIsOpenedBySmsAndShowsAmongTheApplicationsUntilHidden() {
        val form = get<AccountsCreateViewModel> { parametersOf(null) }
        idleUntil { form.state is UiState.Success }
        assertEquals(listOf("RUB", "USD", "AED"), form.success.currencies.map { it.currencyCode.shortName })
        var next: Event.NavigateToSmsConfirm? = null
        // Only the SMS navigation event is kept: as? turns an event of any other type into null,
        // and that null is written to next too.
        form.eventLiveData.observeForever { next = it as? Event.NavigateToSmsConfirm }

        // Marks USD alone as selected by copying each currency with the flag set to whether its
        // code is USD.
        form.success.onFinishSelectingCurrencies(form.success.currencies.map { it.copy(selected = it.currencyCode.shortName == "USD") })
        assertTrue(form.success.isOrgEnglishNameInputVisible)
        // A Cyrillic name with the confirmation ticked must still keep the create button hidden;
        // only the Latin name below shows it.
        form.success.onOrgEnglishNameInputChanged(TextFieldValue("Ромашка"))
        form.success.onOrgInfoHasNotChangedCheckedChanged(true)
        assertFalse(form.success.isCreateAccountButtonVisible)
        form.success.onOrgEnglishNameInputChanged(TextFieldValue("Romashka LLC"))
        assertTrue(form.success.isCreateAccountButtonVisible)
        form.success.onCreateAccountsClicked()
        idleUntil { next != null }

        val sms = get<AccountsCreateSmsViewModel> { parametersOf(next!!.orgEnglishName, next!!.currencies, next!!.crc, next!!.preSignData, null) }
        idleUntil { sms.state.screenState is ScreenState.AwaitingInput }
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        idleUntil { sms.state.screenState is ScreenState.SignResult.SignSuccess }
        // single fails if signing stored no application or more than one; the id is the text after
        // the first colon of the key.
        val applId = server.store.keys.single { it.startsWith("accountsapp:") }.substringAfter(':')
        assertTrue(server.store["accountsapp:$applId"].toString().contains("Romashka LLC"))

        val applications = get<IAccountsCreateMainScreenInteractor>()
        runBlocking {
            // The list must hold exactly the new application before hiding and be empty afterwards
            // for the same first argument.
            assertEquals(listOf(applId), applications.fetchAccountsApplications("1", null).map { it.applId })
            applications.hideAccountsApplication("1", applId)
            assertTrue(applications.fetchAccountsApplications("1", null).isEmpty())
        }
    }

    @Test
    fun aFailedCurrencyListShowsTheErrorScreen() {
        // The route is replaced before the form exists, since creating the form alone is enough to
        // reach the error state.
        server.on("GET", "/entity-ved/currency/1.0/{cs}/list") { server.json(null, 500) }
        val form = get<AccountsCreateViewModel> { parametersOf(null) }
        idleUntil { form.state is UiState.Error }
    }
}
