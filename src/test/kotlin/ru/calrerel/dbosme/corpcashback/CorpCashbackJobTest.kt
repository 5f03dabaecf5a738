package ru.calrerel.dbosme.corpcashback

import android.os.Looper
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
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackMethodType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CorpCashbackPreSignData
import ru.calrerel.dbosme.corpcashback.presentation.CorpCashbackSmsViewModel
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.corpcashback.corpcashbackModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** Corporate-card cashback is turned on by SMS through corpcashbackModule against the bank's stand-in. */
class CorpCashbackJobTest : NetworkTest() {

    @Before
    fun signInWithTheModule() {
        signIn()
        loadKoinModules(listOf(corpcashbackModule, module {
            single<IAnalyticsSender> { object : IAnalyticsSender {
                override fun sendEvent(event: AnalyticsEvent) = Unit
                override suspend fun sendEventMetrics(eventCategory: EventCategory?, eventAction: EventAction?, eventActionElement: EventActionElement?,
                    eventLabel: String?, eventValue: String?, eventContent: EventContent?, eventContext: String?, productName: String?, prCat: String?,
                    productId: String?, actionGroup: EventActionGroup?, timeDuration: Long?, currencyNames: String?, bannerId: String?, bannerName: String?) = Unit
            } }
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

    @Test
    fun cashbackIsTurnedOnBySmsAndTheBankKeepsTheRequest() {
        val sms = get<CorpCashbackSmsViewModel> { parametersOf(CorpCashbackPreSignData("card-1", CorpCashbackMethodType.ACTIVATE), null) }
        await { sms.state.screenState is ScreenState.AwaitingInput }
        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged("0000"))
        await { (sms.state.screenState as? ScreenState.AwaitingInput)?.errorMessage != null }
        assertFalse(server.store.containsKey("cashback:card-1"))

        sms.onViewEvent(SmsSignViewEvent.OnCodeChanged(server.lastSmsCode!!))
        await { sms.state.screenState is ScreenState.SignResult.SignSuccess }
        assertTrue(sms.isOperationFinished)
        assertTrue(server.store["cashback:card-1"].toString().contains("Activate"))
    }
}
