/*
 * Runs the letters and certificate features end to end on Robolectric. View models resolved from
 * Koin drive SMS signing and the inbox, sent and new-letter lists against the test server.
 * Fragments hosted in real activities are checked through the text their compose and view trees
 * show. Setup signs in, loads the modules with the storage, hashing, string and analytics
 * dependencies they resolve, selects the organisation and fetches the accounts. Helpers walk the
 * semantics trees, sign with a code and create a picked PDF. They also simulate leaving the
 * letters screen and returning to it, with or without a result handed over through LettersHost.
 */
package ru.calrerel.dbosme.appeal

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.navigation.NavOptions
import org.junit.Before
import org.robolectric.Robolectric
import ru.calrerel.dbosme.appeal.presentation.inbox_list.AppealInboxFragment
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.DeliveryMethod
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.databinding.FragmentAppealMainBinding
import ru.calrerel.dbosme.appeal.navigation.AppealSendResultContract
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesAddViewModel
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesApplicationViewModel
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachDialogFragment
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachViewModel
import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.DialogSmsViewModel
import ru.calrerel.dbosme.appeal.presentation.inbox_list.AppealInboxViewModel
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainFragment
import ru.calrerel.dbosme.appeal.presentation.main.AppealMainViewModel
import ru.calrerel.dbosme.appeal.presentation.message.MessageViewModel
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewViewModel
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.appeal.appealModule
import ru.calrerel.dbosme.di.references.referencesModule
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.ShaConverter
import ru.calrerel.dbosme.navigation.ContractResult
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.references.api.domain.model.ReferenceAppealModel
import ru.calrerel.dbosme.references.navigation.ReferenceSendResultContract
import ru.calrerel.dbosme.references.presentation.ReferencesFragment
import ru.calrerel.dbosme.references.presentation.ReferencesSmsViewModel
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewEvent
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewModel
import ru.calrerel.dbosme.smsconfirm.base.SmsSignViewState.ScreenState
import ru.telvolin.design.tablayout.TabLayoutViewIds

/** The letters and certificate jobs through appealModule and referencesModule against the bank's stand-in. */
class AppealJobsTest : NetworkTest() {

    /**
     * Certificate order signed in several tests; once signing succeeds, the server's store must
     * hold its type, count, period and urgency as the order and its last field as the letter text.
     */
    private val reference = ReferenceAppealModel("topic-ref", "turnover", "Справка об оборотах", "1", "2024-01-01",
        "2024-03-31", "email", "usual", "rub", "ivan@example.com", "Для банка")

    @Before
    fun signInWithTheModules() {
        signIn()
        loadKoinModules(listOf(appealModule, referencesModule, accountsModule, module {
            single { OrganizationStorage(context) }
            single<IShaConverter> { ShaConverter(context) }
            single<ResourceProvider> { contextStrings }
            single<IAnalyticsSender> { noAnalytics }
        }))
        useOrganisation()
        // Blocks until the accounts have been fetched once, before any test body runs.
        kotlinx.coroutines.runBlocking { get<IAccountsInteractor>().getAccounts() }
    }

    /** Types [code] (by default the one the bank sent) once the code is asked for; waits for the result or the code's error. */
    private fun SmsSignViewModel.signWith(code: String? = null) {
        idleUntil { state.screenState is ScreenState.AwaitingInput }
        onViewEvent(SmsSignViewEvent.OnCodeChanged(code ?: server.lastSmsCode!!))
        // The wait ends on either a sign result or an input error, so callers can assert whichever
        // state follows.
        idleUntil { state.screenState.let { it is ScreenState.SignResult || (it as? ScreenState.AwaitingInput)?.errorMessage != null } }
    }

    @Test
    fun inboxShowsTheBanksLettersAndReadingOneClearsTheUnreadCount() {
        val inbox = get<AppealInboxViewModel>()
        inbox.initMessages()
        idleUntil { inbox.state is AppealInboxViewModel.ViewState.Loaded }
        // single fails unless the inbox holds exactly one letter.
        val row = (inbox.state as AppealInboxViewModel.ViewState.Loaded).messageUiList.single()
        assertEquals("Ответ банка" to true, row.title to row.isUnread)

        // Constructing the message view model is enough: the wait below ends once the server has
        // recorded letter in-1 as read.
        val message = get<MessageViewModel> { parametersOf(row.messageId) }
        idleUntil { server.store["read:in-1"] != null }
        val main = get<AppealMainViewModel>()
        main.loadUnreadCount()
        // The unread count is reloaded after reading and must drop to zero.
        idleUntil { main.unreadCount.value == 0 }
        assertTrue(message.state is MessageViewModel.ViewState.MessageLoaded)
    }

    @Test
    fun aLetterWithTwoAppLinksShowsItsTextWithoutThemAndKeepsTheLastLink() {
        // Stored under the letter prefix so that message id two-links resolves to this text.
        server.store["letter:two-links"] = "Откройте https://links.example/redirect/a или https://links.example/redirect/b сейчас"
        val message = get<MessageViewModel> { parametersOf("two-links") }
        idleUntil { message.state !is MessageViewModel.ViewState.Loading }
        val shown = (message.state as MessageViewModel.ViewState.MessageLoaded).message
        // Both links are cut out, leaving the spaces around them doubled, and the second one
        // becomes the deeplink.
        assertEquals("Откройте  или  сейчас" to "https://links.example/redirect/b", shown.message to shown.deeplink)
    }

    /**
     * Depth-first list of a semantics node and all its descendants, each parent before its
     * children.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
    /**
     * Recurses through child views and, for each compose root, adds its unmerged semantics tree,
     * so nested texts appear one by one instead of merged into a parent.
     */
    private fun nodes(view: View): List<SemanticsNode> = (view as? ViewGroup)?.children?.flatMap { nodes(it) }?.toList().orEmpty() +
        (view as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode?.let { nodes(it) }.orEmpty()
    /**
     * A node's Text property is a list, so one node may add several strings and a node without it
     * adds none.
     */
    private fun texts(view: View): List<String> = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
    /** Lays the compose roots out as a frame would before drawing them (a lazy list composes its new rows then). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun laidOut(view: View): View = view.also { (it as? RootForTest)?.measureAndLayoutForTest(); (it as? ViewGroup)?.children?.forEach(::laidOut) }

    @Test
    fun theInboxTabDrawsTheLettersItLoads() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so the wait starts with its view already
        // created.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AppealInboxFragment()).commitNow()
        idleUntil { "Ответ банка" in texts(activity.window.decorView) }
    }

    @Test
    fun theCertificateFormShowsItsTitleCountLabelAndSendButtonAndATapChecksTheForm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = ReferencesFragment().apply { arguments = ReferencesFragment.getStartBundle(AppealTypeResponse("topic-ref", "Справка", "", 2, true,
            listOf(DeliveryMethod(1, "email", "Email", "На почту")))) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        val send = context.getString(ru.calrerel.dbosme.references.R.string.references_offer_button)
        idleUntil { send in texts(activity.window.decorView) }
        // the bar's title and the empty count field's label are drawn
        assertTrue(texts(activity.window.decorView).containsAll(listOf(context.getString(ru.calrerel.dbosme.references.R.string.references_title),
            context.getString(ru.calrerel.dbosme.references.R.string.references_count_title))))

        // The text node is found first, then its ancestors are climbed until one carries a click
        // action, since the label itself need not be clickable; if none has one, button becomes
        // null and !! throws.
        var button: SemanticsNode? = nodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == send } == true }
        while (button!!.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button.config[SemanticsActions.OnClick].action!!.invoke()
        // The untouched form must answer the tap with its empty-field error.
        idleUntil { context.getString(ru.calrerel.dbosme.references.R.string.references_error_empty_field) in texts(activity.window.decorView) }
    }

    @Test
    fun aLetterSignedBySmsIsListedAmongTheSentOnes() {
        val sms = get<DialogSmsViewModel> { parametersOf(AppealAttachFileToPresign("topic-1", "Добрый день", emptyList())) }
        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)

        val sent = get<AppealSentViewModel>()
        sent.initMessages()
        idleUntil { sent.state is AppealSentViewModel.ViewState.Loaded }
        // The sent list must hold only the letter just signed.
        assertEquals(listOf("Добрый день"), (sent.state as AppealSentViewModel.ViewState.Loaded).messageUiList.map { it.message })
    }

    @Test
    fun aCertificateOrderIsSignedBySmsAfterAWrongCodeThatSendsNothing() {
        val sms = get<ReferencesSmsViewModel> { parametersOf(reference) }
        // A wrong code must return the dialog to input and write nothing under the letter prefix.
        sms.signWith("0000")
        assertTrue(sms.state.screenState is ScreenState.AwaitingInput)
        assertTrue(server.store.keys.none { it.startsWith("letter:") })

        sms.signWith()
        assertTrue(sms.state.screenState is ScreenState.SignResult.SignSuccess)
        // The right code stores the note as the only letter and exactly one reference order, whose
        // fields are read back in the listed order.
        assertEquals(listOf("Для банка"), server.store.filterKeys { it.startsWith("letter:") }.values.toList())
        val order = server.store.filterKeys { it.startsWith("reference:") }.values.single() as Map<*, *>
        assertEquals(listOf("turnover", "1", "2024-01-01", "2024-03-31", "usual"), listOf("refType", "refCount", "refStartDate", "refEndDate", "urgency").map { order[it] })
    }

    @Test
    fun anEmptyCertificateFormIsRejectedWithItsFieldErrors() {
        val vm = get<ReferencesViewModel> { parametersOf(AppealTypeResponse("topic-ref", "Справка", "", 2, true,
            listOf(DeliveryMethod(1, "email", "Email", "На почту")))) }
        idleUntil { vm.state is ReferencesViewModel.ViewState.Form }
        // Sending with nothing filled in sets the form's errors and emits no event, which the two
        // asserts below check.
        vm.onSendFormClick()
        val errors = (vm.state as ReferencesViewModel.ViewState.Form).formErrors.orEmpty()
        assertTrue(errors.containsAll(listOf(ReferencesViewModel.FormError.Reference,
            ReferencesViewModel.FormError.RefsCountEmpty, ReferencesViewModel.FormError.Period)))
        assertEquals(null, vm.eventLiveData.value)
    }

    @Test
    fun aCertificateWithNoUrgencyOrAccountTypeToChooseIsSentWithoutThem() {
        val email = DeliveryMethod(1, "email", "Email", "На почту")
        val vm = get<ReferencesViewModel> { parametersOf(AppealTypeResponse("topic-ref", "Справка", "", 2, true, listOf(email))) }
        idleUntil { vm.state is ReferencesViewModel.ViewState.Form }
        // A reference type with null in its last two fields; after count, period, delivery and
        // email are filled, the model sent must carry the type code and null urgency and account
        // type.
        vm.updateRefType(ru.calrerel.dbosme.references.data.response.BankRefResponse(2, "Справка о наличии счетов", "", true, "accounts",
            "Счета", "", null, null))
        vm.changeRefsCount(androidx.compose.ui.text.input.TextFieldValue("1"))
        vm.onCalendarDatesSelected(ru.telvolin.design.model.CalendarResult(1704067200000, 1711843200000, null, null))
        vm.updateDeliveryMethods(email)
        vm.changeEmail(androidx.compose.ui.text.input.TextFieldValue("ivan@example.com"))
        vm.onSendFormClick()
        val sent = (vm.eventLiveData.value as ReferencesViewModel.ReferencesEvent.ProceedReference).model
        assertEquals(listOf("accounts", null, null), listOf(sent.refType, sent.urgency, sent.refAccTypeCode))
    }

    /** A PDF the user picked, as its file Uri. */
    private fun pickedPdf(): Uri {
        // Robolectric's MimeTypeMap knows no extensions by default, so pdf is mapped here for the
        // attachment's type lookup.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        // A temp file with a PDF header line, handed over as a file Uri.
        return Uri.fromFile(File.createTempFile("scan", ".pdf").apply { writeText("%PDF-1.1") })
    }

    @Test
    fun theLettersHubOpensOnTheInboxWithTheUnreadCountOnItsTab() {
        ShadowChoreographer.setPaused(true) // no frames drawn: the tabs' loaders would animate the idle looper on forever
        // The host is LettersHost, which serves contract results from its map and ignores
        // navigation.
        val activity = Robolectric.buildActivity(LettersHost::class.java).setup().get()
        // tabPosition 1 must open the pager on item 1 with an unread count of 1 in that tab's
        // badge.
        val hub = AppealMainFragment().apply { arguments = AppealMainFragment.getStartBundle(tabPosition = 1) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        val binding = FragmentAppealMainBinding.bind(hub.requireView())
        // The badge is the custom tab view's view1 text; the ?. chain keeps the wait going until
        // the tab and its view exist.
        idleUntil { binding.tabLayout.getTabAt(1)?.customView?.findViewById<TextView>(TabLayoutViewIds.view1)?.text?.toString() == "1" }
        assertEquals(1, binding.viewPager.currentItem)
    }

    /** The app's host as the letters screen reads it: a result set for it is handed over once. */
    class LettersHost : AppCompatActivity(), OnNavigationListener {
        /**
         * Keyed by contract key; getContractResult removes the entry, so a result is read at most
         * once and later reads give null.
         */
        val results = mutableMapOf<String, Any?>()
        @Suppress("UNCHECKED_CAST")
        override fun <T> getContractResult(resultContract: ResultContract<T>): T? = results.remove(resultContract.key) as T?
        override fun onNavigation(type: NavigationType, bundle: Bundle?, navOptions: NavOptions?) = Unit
    }

    /** The letters screen on its empty «Отправленные» tab, with a letter's attach sheet opened over it. */
    private fun sentTabWithALettersSheet(): AppealMainFragment {
        val host = Robolectric.buildActivity(LettersHost::class.java).setup().get()
        // tabPosition 2 opens the sent tab; waiting for its empty-list text makes sure it has
        // loaded before the sheet opens.
        val hub = AppealMainFragment().apply { arguments = AppealMainFragment.getStartBundle(tabPosition = 2) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, hub).commitNow()
        idleUntil { context.getString(ru.calrerel.dbosme.appeal.R.string.appeal_empty_message) in texts(host.window.decorView) }
        hub.openAttachDialog("Вопрос по счёту", "topic-1")
        return hub
    }

    /** A screen goes over the letters screen and comes back to it, handing back the result if there is one. */
    private fun AppealMainFragment.comeBackWith(result: ContractResult<*>?) {
        // Detaching and reattaching destroys and recreates the fragment's view; the result is put
        // into the host in between, so the fragment finds it when its view comes back.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        result?.let { (requireActivity() as LettersHost).results[it.key] = it.result }
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }

    @Test
    fun aSentLettersResultClosesItsSheetAndShowsItAmongTheSentOnesButABackFromSmsKeepsTheDraft() {
        val hub = sentTabWithALettersSheet()
        // Back from the SMS screen brings no result: the draft stays
        hub.comeBackWith(null)
        // Without a result, the attach sheet must be showing again after the view comes back.
        idleUntil { hub.childFragmentManager.fragments.any { it is AppealAttachDialogFragment && it.requireDialog().isShowing } }

        // Signing stores the letter on the server, so the sent list can show it once the result
        // arrives.
        get<DialogSmsViewModel> { parametersOf(AppealAttachFileToPresign("topic-1", "Прошу выписку", emptyList())) }.signWith()
        // «Закрыть» on «Документы отправлены» hands its result back to the letters screen
        hub.comeBackWith(AppealSendResultContract.createResult(ScreenResultModel.SuccessPage(android.R.string.ok)))
        // The sheet must be gone and the letter drawn; laidOut makes the lazy list compose its new
        // row before the texts are read.
        idleUntil { hub.childFragmentManager.fragments.none { it is AppealAttachDialogFragment } && "Прошу выписку" in texts(laidOut(hub.requireActivity().window.decorView)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the frame that layout asked for: left pending, it stalls the next test's compose
    }

    @Test
    fun aCertificatesResultShowsItAmongTheSentOnesAndLeavesALettersSheetOpen() {
        val hub = sentTabWithALettersSheet()
        get<ReferencesSmsViewModel> { parametersOf(reference) }.signWith()
        // «Закрыть» after the certificate's SMS step hands its result back to the letters screen
        hub.comeBackWith(ReferenceSendResultContract.createResult(true))
        // A certificate result must refresh the sent list with the signed note while the letter
        // sheet stays open.
        idleUntil { "Для банка" in texts(laidOut(hub.requireActivity().window.decorView)) }
        assertTrue(hub.childFragmentManager.fragments.any { it is AppealAttachDialogFragment })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aNewLetterOnATopicGoesToSmsSigningWithItsTextAndFile() {
        val topics = get<AppealNewViewModel> { parametersOf("topic-1") }
        idleUntil { topics.state is AppealNewViewModel.AppealNewViewState.Loaded }
        // Loading the topic must emit ShowScreen carrying the topic's title.
        assertEquals("Вопрос по счёту", (topics.getEventLiveData().value as AppealNewViewModel.AppealEvent.ShowScreen).appeal.title)

        val letter = get<AppealAttachViewModel> { parametersOf("topic-1", "") }
        letter.updateMessage("Прошу выписку")
        // The picked PDF becomes the letter's single attachment.
        letter.addAttachment(context, listOf(pickedPdf()))
        letter.onSendClicked()
        // Sending must open SMS confirmation with the topic id, the text and one file.
        val model = (letter.event.value as AppealAttachViewModel.AppealAttachEvent.OpenAppealSmsConfirm).model
        assertEquals(listOf("topic-1", "Прошу выписку", "1"), listOf(model.appealType, model.message, model.listOfFiles.size.toString()))
    }

    @Test
    fun aFingerOnTheLettersAttachButtonOpensTheSourceChooser() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppealAttachDialogFragment.newInstance("Вопрос по счёту", "topic-1").show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the sheet slides up
        (activity.supportFragmentManager.fragments.single() as AppealAttachDialogFragment).requireDialog()
            .findViewById<View>(ru.calrerel.dbosme.appeal.R.id.buttonAttach).tapWithAFinger()
        shadowOf(Looper.getMainLooper()).idle() // the click is posted
        // from Android 13 on the pickers need no storage permission, which is never granted there
        val chooser = ShadowDialog.getLatestDialog()
        assertTrue(chooser.isShowing && chooser.findViewById<View>(ru.calrerel.dbosme.appeal.R.id.document) != null)
    }

    @Test
    fun aRolesApplicationWithItsFileGoesToSmsSigningUnderTheRolesTopic() {
        val roles = get<RolesAddViewModel>()
        idleUntil { roles.state is RolesAddViewModel.ViewState.Form }
        // Choosing the only roles entry must navigate with its addInfo, from which the application
        // view model is built.
        roles.onApplicationButtonClicked((roles.state as RolesAddViewModel.ViewState.Form).infoList.single())
        val addInfo = (roles.eventLiveData.value as RolesAddViewModel.RolesEvent.NavigateToAddApplication).addInfo

        val application = get<RolesApplicationViewModel> { parametersOf(addInfo) }
        application.addAttachment(context, listOf(pickedPdf()))
        application.onSendClicked("Прошу право подписи")
        // The SMS model must carry the roles topic id, the typed text and the one attached file.
        val model = (application.eventLiveData.value as RolesApplicationViewModel.RolesEvent.OpenSmsConfirm).model
        assertEquals(listOf("topic-roles", "Прошу право подписи", "1"), listOf(model.appealType, model.message, model.listOfFiles.size.toString()))
    }
}
