package ru.calrerel.dbosme.accountscreate

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.accountscreate.api.domain.IAccountsCreateMainScreenInteractor
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateSmsViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.Event
import ru.calrerel.dbosme.accountscreate.presentation.viewmodel.AccountsCreateViewModel.UiState
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accountscreate.accountsCreateModule
import ru.calrerel.dbosme.di.tariff.tariffModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** Opening a currency account through accountsCreateModule against the bank's stand-in, and the pending applications. */
class AccountsCreateJobsTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(accountsCreateModule, tariffModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<IAnalyticsSender> { object : IAnalyticsSender {
                override fun sendEvent(event: AnalyticsEvent) = Unit
                override suspend fun sendEventMetrics(eventCategory: ru.calrerel.dbosme.analytics.api.EventCategory?, eventAction: ru.calrerel.dbosme.analytics.api.EventAction?,
                    eventActionElement: ru.calrerel.dbosme.analytics.api.EventActionElement?, eventLabel: String?, eventValue: String?,
                    eventContent: ru.calrerel.dbosme.analytics.api.EventContent?, eventContext: String?, productName: String?, prCat: String?,
                    productId: String?, actionGroup: ru.calrerel.dbosme.analytics.api.EventActionGroup?, timeDuration: Long?,
                    currencyNames: String?, bannerId: String?, bannerName: String?) = Unit
            } }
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
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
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

    private val AccountsCreateViewModel.success get() = state as UiState.Success

    @Test
    fun aDollarAccountIsOpenedBySmsAndShowsAmongTheApplicationsUntilHidden() {
        val form = get<AccountsCreateViewModel> { parametersOf(null) }
        await { form.state is UiState.Success }
        assertEquals(listOf("RUB", "USD", "AED"), form.success.currencies.map { it.currencyCode.shortName })
        var next: Event.NavigateToSmsConfirm? = null
        form.eventLiveData.observeForever { next = it as? Event.NavigateToSmsConfirm }

        form.success.onFinishSelectingCurrencies(form.success.currencies.map { it.copy(selected = it.currencyCode.shortName == "USD") })
        assertTrue(form.success.isOrgEnglishNameInputVisible)
        form.success.onOrgEnglishNameInputChanged(TextFieldValue("Ромашка"))
        form.success.onOrgInfoHasNotChangedCheckedChanged(true)
        assertFalse(form.success.isCreateAccountButtonVisible)
        form.success.onOrgEnglishNameInputChanged(TextFieldValue("Romashka LLC"))
        assertTrue(form.success.isCreateAccountButtonVisible)
        form.success.onCreateAccountsClicked()
        await { next != null }

        val sms = get<AccountsCreateSmsViewModel> { parametersOf(next!!.orgEnglishName, next!!.currencies, next!!.crc, next!!.preSignData, null) }
        await { sms.state.screenState is ScreenState.AwaitingInput }
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        await { sms.state.screenState is ScreenState.SignResult.SignSuccess }
        val applId = server.store.keys.single { it.startsWith("accountsapp:") }.substringAfter(':')
        assertTrue(server.store["accountsapp:$applId"].toString().contains("Romashka LLC"))

        val applications = get<IAccountsCreateMainScreenInteractor>()
        runBlocking {
            assertEquals(listOf(applId), applications.fetchAccountsApplications("1", null).map { it.applId })
            applications.hideAccountsApplication("1", applId)
            assertTrue(applications.fetchAccountsApplications("1", null).isEmpty())
        }
    }

    @Test
    fun aFailedCurrencyListShowsTheErrorScreen() {
        server.on("GET", "/entity-ved/currency/1.0/{cs}/list") { server.json(null, 500) }
        val form = get<AccountsCreateViewModel> { parametersOf(null) }
        await { form.state is UiState.Error }
    }
}
