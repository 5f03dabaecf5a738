/*
 * Tests the MCC search sheet and the SBP merchant registration form through sbpRegistrationModule.
 * Setup signs in, registers storage and strings, and stores organization id 1. The await helper
 * pumps the main looper until a view model's state yields a value. The registration test adds an
 * account cache and a do-nothing analytics helper and puts an open RKO account in the cache. It
 * then moves from the start screen to the form, sees an empty form rejected, fills every field and
 * reads the signing data from the navigation event.
 */
package ru.calrerel.dbosme.sbp

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import java.math.BigDecimal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelperImpl
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.sbp_registration.sbpRegistrationModule
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc
import ru.calrerel.dbosme.sbp.registration.navigation.SbpRegistrationStartFlow
import ru.calrerel.dbosme.sbp.registration.presentation.SbpRegistrationViewModel
import ru.calrerel.dbosme.sbp.registration.presentation.mcc.MccSheetViewModel
import ru.calrerel.dbosme.sbp.registration.presentation.model.Acquiring
import ru.calrerel.dbosme.sbp.registration.presentation.model.RefundDeadline
import ru.calrerel.dbosme.select.api.domain.address.model.Address

/** The merchant's MCC is looked up through sbpRegistrationModule against the bank's stand-in. */
class SbpMccDictionaryTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(sbpRegistrationModule, module {
            single { OrganizationStorage(context) }
            single<ResourceProvider> { contextStrings }
        }))
        get<OrganizationStorage>().organizationId = "1"
    }

    /**
     * Returns the first non-null value; each round runs 100 ms of the main looper, asks for the
     * value and sleeps 10 ms, for up to 60 s of real time.
     */
    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000 // as idleUntil: a loaded machine answers slowly
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(10)
        }
        // To Kotlin, JUnit's fail returns Unit, so the throw gives this branch the type Nothing
        // and lets the function return T.
        fail("timed out"); throw AssertionError()
    }

    @Test
    fun anMccIsFoundByCodeAndTheChosenOneIsSearchedAtOnce() {
        val search = get<MccSheetViewModel> { parametersOf(null) }
        // Typing the code starts the search on its own, with no separate submit.
        search.onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(TextFieldValue("5411")))
        // takeIf treats an empty catalog as not yet loaded, and single requires exactly one match.
        assertEquals("Grocery stores", await { search.state.catalog?.takeIf { it.isNotEmpty() } }.single().name)
        // The last mcc request must carry organization id 1.
        assertEquals("1", server.calls.last { it.path.endsWith("/mcc") }.query["orgId"])

        // A sheet opened with a chosen code searches for it at once, without typing.
        val preselected = get<MccSheetViewModel> { parametersOf("5812") }
        assertEquals("Restaurants", await { preselected.state.catalog?.takeIf { it.isNotEmpty() } }.single().name)
    }

    @Test
    fun aMerchantIsRegisteredOnceEveryRequiredFieldIsFilled() {
        loadKoinModules(module {
            factory<AccountCacheHelper> { AccountCacheHelperImpl(get<MainDataBase>().accountCacheDao) }
            // A dynamic proxy answers every call with Unit, so analytics calls do nothing.
            single<ISbpRegistrationAnalyticsHelper> { java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
                arrayOf(ISbpRegistrationAnalyticsHelper::class.java)) { _, _, _ -> Unit } as ISbpRegistrationAnalyticsHelper }
        })
        useOrganisation(romashka)
        runBlocking { get<MainDataBase>().accountCacheDao.insertAccount(listOf(
            AccountEntity(0, "40702810100000000001", "1000.00", "0.00", "810", "Расчётный", AccountTypeCode.RKO.value, "open", null))) }
        // The view model starts in StartInfo, and onNext on that state leads to the Form state
        // that await waits for.
        val vm = get<SbpRegistrationViewModel> { parametersOf(SbpRegistrationStartFlow.Registration) }
        (vm.state as SbpRegistrationViewModel.ViewState.StartInfo).onNext()
        val form = await { vm.state as? SbpRegistrationViewModel.ViewState.Form }

        // Sent while nothing is chosen, the form stays open and shows an MCC error.
        form.onSend()
        assertNotNull((vm.state as SbpRegistrationViewModel.ViewState.Form).fieldsErrors.mccErrStr)
        // Every required field is then set: the choices through the view model and the texts
        // through the form.
        vm.selectRefundDeadline(RefundDeadline.EVERYDAY_FIVE_AM)
        vm.selectAcquiring(Acquiring.INTERNET)
        vm.selectMcc(object : Mcc {
            override val group = "Food"; override val mcc = "5812"; override val name = "Restaurants"
            override val description = ""; override val commission = BigDecimal("0.7")
        })
        vm.selectAddress(object : Address { override val value = "Москва, ул. Тверская, 1"; override val unrestrictedValue = value })
        form.onChangeMerchantName(TextFieldValue("Кофейня"))
        form.onChangeSite(TextFieldValue("coffee.example"))
        form.onChangeTerminal(TextFieldValue("T-1"))
        // With all fields set, sending produces the SMS navigation event instead of an error.
        form.onSend()

        val sign = (vm.eventLiveData.value as SbpRegistrationViewModel.Event.NavigateToSms).signData
        // The sign data must hold the cached account and each value entered above, field by field.
        assertEquals(listOf("40702810100000000001", "5812", "Кофейня", "coffee.example", "T-1"),
            listOf(sign.account, sign.mcc, sign.merchantName, sign.merchantSite, sign.terminalCode))
        // compensation carries the refund deadline's value, and acquiring carries the acquiring
        // type's value.
        assertEquals(RefundDeadline.EVERYDAY_FIVE_AM.value to Acquiring.INTERNET.value, sign.compensation to sign.acquiring)
    }
}
