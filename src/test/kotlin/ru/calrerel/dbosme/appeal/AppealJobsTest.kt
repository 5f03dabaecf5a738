package ru.calrerel.dbosme.appeal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.DeliveryMethod
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.DialogSmsViewModel
import ru.calrerel.dbosme.appeal.presentation.inbox_list.AppealInboxViewModel
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainViewModel
import ru.calrerel.dbosme.appeal.presentation.message.MessageViewModel
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.appeal.appealModule
import ru.calrerel.dbosme.di.references.referencesModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.presentation.ReferencesSmsViewModel
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState

/** The letters and certificate jobs through appealModule and referencesModule against the bank's stand-in. */
class AppealJobsTest : NetworkTest() {

    private val reference = ReferenceAppealModel("topic-ref", "turnover", "Справка об оборотах", "1", "2024-01-01",
        "2024-03-31", "email", "usual", null, "ivan@example.com", "Для банка")

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(appealModule, referencesModule, accountsModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<ResourceProvider> { contextStrings }
        }))
        useOrganisation()
        kotlinx.coroutines.runBlocking { get<IAccountsInteractor>().getAccounts() }
    }

    /** Types [code] (by default the one the bank sent) once the code is asked for; waits for the result or the code's error. */
    private fun SmsSignViewModel.signWith(code: String? = null) {
        idleUntil { state.screenState is ScreenState.AwaitingInput }
        onViewEvent(SmsSignViewEvent.OnCodeChanged(code ?: server.lastSmsCode!!))
        idleUntil { state.screenState.let { it is ScreenState.SignResult || (it as? ScreenState.AwaitingInput)?.errorMessage != null } }
    }

    @Test
    fun inboxShowsTheBanksLettersAndReadingOneClearsTheUnreadCount() {
        val inbox = get<AppealInboxViewModel>()
        inbox.initMessages()
        idleUntil { inbox.state is AppealInboxViewModel.ViewState.Loaded }
        val row = (inbox.state as AppealInboxViewModel.ViewState.Loaded).messageUiList.single()
        assertEquals("Ответ банка" to true, row.title to row.isUnread)

        val message = get<MessageViewModel> { parametersOf(row.messageId) }
        idleUntil { server.store["read:in-1"] != null }
        val main = get<AppealMainViewModel>()
        main.loadUnreadCount()
        idleUntil { main.unreadCount.value == 0 }
        assertTrue(message.state is MessageViewModel.ViewState.MessageLoaded)
    }

    @Test
    fun aLetterSignedBySmsIsListedAmongTheSentOnes() {
        val sms = get<DialogSmsViewModel> { parametersOf(AppealAttachFileToPresign("topic-1", "Добрый день", emptyList())) }
        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)

        val sent = get<AppealSentViewModel>()
        sent.initMessages()
        idleUntil { sent.state is AppealSentViewModel.ViewState.Loaded }
        assertEquals(listOf("Добрый день"), (sent.state as AppealSentViewModel.ViewState.Loaded).messageUiList.map { it.message })
    }

    @Test
    fun aCertificateOrderIsSignedBySmsAndAWrongCodeSendsNothing() {
        val wrong = get<ReferencesSmsViewModel> { parametersOf(reference) }
        wrong.signWith("0000")
        assertTrue(wrong.state.screenState is ScreenState.AwaitingInput)
        assertTrue(server.store.keys.none { it.startsWith("letter:") })

        val sms = get<ReferencesSmsViewModel> { parametersOf(reference) }
        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)
        assertEquals(listOf("Для банка"), server.store.filterKeys { it.startsWith("letter:") }.values.toList())
    }

    @Test
    fun anEmptyCertificateFormIsRejectedWithItsFieldErrors() {
        val vm = get<ReferencesViewModel> { parametersOf(AppealTypeResponse("topic-ref", "Справка", "", 2, true,
            listOf(DeliveryMethod(1, "email", "Email", "На почту")))) }
        idleUntil { vm.state is ReferencesViewModel.ViewState.Form }
        vm.onSendFormClick()
        val errors = (vm.state as ReferencesViewModel.ViewState.Form).formErrors.orEmpty()
        assertTrue(errors.containsAll(listOf(ReferencesViewModel.FormError.Reference,
            ReferencesViewModel.FormError.RefsCountEmpty, ReferencesViewModel.FormError.Period)))
        assertEquals(null, vm.eventLiveData.value)
    }
}
