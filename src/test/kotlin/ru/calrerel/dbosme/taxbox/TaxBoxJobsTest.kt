/*
 * Drives the tax box's SMS-signing view models and its navigator through the Koin graph built from
 * taxboxModule, then checks what the inherited server's store holds or what a host activity was
 * asked to open. The @Before step signs in, loads the module with local bindings, then picks an
 * organisation, and every test fetches its view model from Koin only after that. The enter helper
 * waits for the code field, types a code, and waits again until the screen leaves input or shows
 * an error. Because of that second wait, the store can be read once the sign call has settled.
 */
package ru.calrerel.dbosme.taxbox

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.taxbox.taxboxModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSource
import ru.calrerel.dbosme.taxbox.navigation.ITaxBoxNavigator
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxFragment
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxSignRequest
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsViewModel
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillSignRequest
import ru.calrerel.dbosme.taxboxautofill.presentation.ScreenType
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutoFillFragment
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsViewModel
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

/** The tax box is connected, and its autofill set, by SMS through taxboxModule against the bank's stand-in. */
class TaxBoxJobsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        // Loaded after signIn, so each view model fetched in a test resolves its organisation
        // storage, hash converter, reactions and strings from these bindings.
        loadKoinModules(listOf(taxboxModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IReactionInteractor> { noReactions }
            single<ResourceProvider> { contextStrings }
        }))
        // The connect test expects the organisation name chosen here to come back as orgName in
        // the signed request.
        useOrganisation(romashka)
    }

    /**
     * The code is a lambda, so a read of server.lastSmsCode runs only after the screen has reached
     * input, not when enter is called.
     */
    private fun SmsSignViewModel.enter(code: () -> String) {
        idleUntil { state.screenState is ScreenState.AwaitingInput }
        onViewEvent(SmsSignViewEvent.OnCodeChanged(code()))
        // The wait ends on any state past input, or on input that carries an errorMessage, which
        // is how a rejected code shows; waiting only for input to be left would not end on a
        // rejection.
        idleUntil { state.screenState !is ScreenState.AwaitingInput || (state.screenState as ScreenState.AwaitingInput).errorMessage != null }
    }

    @Test
    fun connectingTheTaxBoxIsSignedBySmsWithTheContacts() {
        // The phone and email given in TaxBoxSignData are the contacts the signed request must
        // carry; the null is the reaction.
        get<TaxBoxSmsViewModel> { parametersOf(TaxBoxMethodType.Open, null, TaxBoxSignData("79990000000", "a@b.ru")) }
            .enter { server.lastSmsCode!! }
        // The sign request is read only once the status key equals ACTIVATING's status, so the
        // read below does not race the call.
        idleUntil { server.store["taxbox:status"] == TaxBoxStatus.ACTIVATING.status }
        val signed = server.store["taxbox:sign"] as TaxBoxSignRequest
        assertEquals("a@b.ru", signed.email)
        assertEquals("ООО Ромашка", signed.orgName)
    }

    @Test
    fun aWrongCodeLeavesTheTaxBoxOff() {
        get<TaxBoxSmsViewModel> { parametersOf(TaxBoxMethodType.Open, null, TaxBoxSignData()) }.enter { "0000" }
        // enter has already waited until the error showed, so a missing status key reflects the
        // rejected code and not a call still in flight.
        assertFalse(server.store.containsKey("taxbox:status"))
    }

    @Test
    fun theAutofillRateAndAccountsAreSignedAndKept() {
        // The status is ACTIVATED, which gives the CONNECT screen type asserted next. The rate 5
        // (a string here) and the single account are expected back as percent and rkoaccounts.
        val status = TaxBoxAutofillStatusUi("1", "40702810000000000009", "5", listOf("40702810000000000001"), TaxBoxStatus.ACTIVATED, null)
        val sms = get<TaxBoxAutofillSmsViewModel> { parametersOf(status, null) }
        assertEquals(ScreenType.CONNECT, sms.screenType)
        sms.enter { server.lastSmsCode!! }
        // Two waits are needed, because the request reaching the store does not mean the view
        // model has shown its result yet.
        idleUntil { server.store.containsKey("taxbox:autofill") }
        idleUntil { sms.state.screenState is ScreenState.SignResult }
        // The state's text is the assertion message, so a failed result shows what it held.
        assertTrue(sms.state.screenState.toString(), sms.state.screenState is ScreenState.SignResult.SignSuccess)
        val signed = server.store["taxbox:autofill"] as AutofillSignRequest
        // The rate passed as the string 5 arrives in the request as the number 5.
        assertEquals(5, signed.percent)
        assertEquals(listOf("40702810000000000001"), signed.rkoaccounts)
    }

    /** A screen host that keeps what it is asked to open. */
    class Host : AppCompatActivity(), OnNavigationListener {
        /**
         * Every onNavigation call is appended, so single() below fails if the navigator opens no
         * screen or more than one.
         */
        val opened = mutableListOf<Pair<NavigationType, Bundle?>>()
        /**
         * Every contract result reads as null.
         */
        override fun <T> getContractResult(resultContract: ResultContract<T>): T? = null
        override fun onNavigation(type: NavigationType, bundle: Bundle?, navOptions: NavOptions?) { opened += type to bundle }
    }

    @Test
    fun theTaxBoxNotYetConnectedOpensItsAutofillToSaveTheSettingsBack() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val taxBox = TaxBoxFragment().apply { arguments = TaxBoxFragment.getStartBundle(TaxBoxSource.PRODUCTS, null) }
        // Capped at CREATED, the fragment is attached to this host with its arguments but gets no
        // view; the navigator built from it reports to the host through OnNavigationListener.
        host.supportFragmentManager.beginTransaction().add(taxBox, "taxbox").setMaxLifecycle(taxBox, Lifecycle.State.CREATED).commitNow()
        // Asked from the TAXBOX source with no reaction; the bundle read below must carry
        // DEACTIVATED as the fragment's status.
        get<ITaxBoxNavigator> { parametersOf(taxBox) }.navigateToAutofill(TaxBoxSource.TAXBOX, null)
        val (type, bundle) = host.opened.single()
        assertEquals(NavigationType.TAX_BOX_TO_AUTOFILL, type)
        // not ACTIVATED: the autofill screen offers Save (back to the tax box), not Connect (signing with no tax box account)
        assertEquals(TaxBoxStatus.DEACTIVATED, BundleCompat.getParcelable(bundle!!, TaxBoxAutoFillFragment.TAX_BOX_STATUS, TaxBoxStatus::class.java))
    }
}
