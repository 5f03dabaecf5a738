package ru.calrerel.dbosme.taxbox

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.taxbox.taxboxModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxMethodType
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxSignData
import ru.calrerel.dbosme.taxbox.data.request.TaxBoxSignRequest
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxSmsViewModel
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillSignRequest
import ru.calrerel.dbosme.taxboxautofill.presentation.ScreenType
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillSmsViewModel
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillStatusUi

/** The tax box is connected, and its autofill set, by SMS through taxboxModule against the bank's stand-in. */
class TaxBoxJobsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(taxboxModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IReactionInteractor> { object : IReactionInteractor {
                override suspend fun sendIncomingReaction(parametersIn: ReactionIncomingEntity?, reactionType: ReactionType) = Unit
            } }
            single<ResourceProvider> { object : ResourceProvider {
                override fun getString(resId: Int) = context.getString(resId)
                override fun getString(resId: Int, vararg formatArgs: Any?) = context.getString(resId, *formatArgs)
                override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)
            } }
        }))
        get<OrganizationStorage>().apply {
            organizationId = "1"
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null,
                listOf(OrganizationData("1", "ООО Ромашка", "7700000000", true, emptyList(), null, emptyList())))
        }
    }

    private fun await(condition: () -> Boolean) {
        repeat(2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun SmsSignViewModel.enter(code: () -> String) {
        await { state.screenState is ScreenState.AwaitingInput }
        onViewEvent(SmsSignViewEvent.OnCodeChanged(code()))
        await { state.screenState !is ScreenState.AwaitingInput || (state.screenState as ScreenState.AwaitingInput).errorMessage != null }
    }

    @Test
    fun connectingTheTaxBoxIsSignedBySmsWithTheContacts() {
        get<TaxBoxSmsViewModel> { parametersOf(TaxBoxMethodType.Open, null, TaxBoxSignData("79990000000", "a@b.ru")) }
            .enter { server.lastSmsCode!! }
        await { server.store["taxbox:status"] == TaxBoxStatus.ACTIVATING.status }
        val signed = server.store["taxbox:sign"] as TaxBoxSignRequest
        assertEquals("a@b.ru", signed.email)
        assertEquals("ООО Ромашка", signed.orgName)
    }

    @Test
    fun aWrongCodeLeavesTheTaxBoxOff() {
        get<TaxBoxSmsViewModel> { parametersOf(TaxBoxMethodType.Open, null, TaxBoxSignData()) }.enter { "0000" }
        assertFalse(server.store.containsKey("taxbox:status"))
    }

    @Test
    fun theAutofillRateAndAccountsAreSignedAndKept() {
        val status = TaxBoxAutofillStatusUi("1", "40702810000000000009", "5", listOf("40702810000000000001"), TaxBoxStatus.ACTIVATED, null)
        val sms = get<TaxBoxAutofillSmsViewModel> { parametersOf(status, null) }
        assertEquals(ScreenType.CONNECT, sms.screenType)
        sms.enter { server.lastSmsCode!! }
        await { server.store.containsKey("taxbox:autofill") }
        val signed = server.store["taxbox:autofill"] as AutofillSignRequest
        assertEquals(5, signed.percent)
        assertEquals(listOf("40702810000000000001"), signed.rkoaccounts)
    }
}
