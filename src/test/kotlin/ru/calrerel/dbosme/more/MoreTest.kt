/*
 * Covers the More tab and the screens it leads to. These are the debug picker, About and its
 * privacy policy PDF, the push notifications sheet, More's company and tariff, the company switch,
 * and the fingerprint and push settings. View tests host fragments and sheets on the Compose
 * rule's activity or on small activities that record navigation. View model tests sign in through
 * signInWith, which loads shared modules plus the test's own and stores a one-organisation user
 * for organisation 1. Fingerprint tests first keep an encrypted PIN with pinAndFingerprint and
 * read the fingerprint copy back with fingerPin.
 */
package ru.calrerel.dbosme.more

import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertFalse
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import androidx.navigation.NavOptions
import org.robolectric.Robolectric
import ru.calrerel.dbosme.di.print_form.printFormModule
import ru.calrerel.dbosme.more.presentation.AboutFragment
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.more.AboutNavigator
import com.github.barteksc.pdfviewer.PDFView
import ru.calrerel.dbosme.pdfviewer.presentation.PdfPrintFormFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.authorization.di.logoutInteractorModule
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.Encryptor
import ru.calrerel.dbosme.core.security.SecureEntity
import ru.calrerel.dbosme.core.data.model.OrganizationData
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.accounts.accountsModule
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.more.moreModule
import ru.calrerel.dbosme.di.network.exchangeTokenModule
import ru.calrerel.dbosme.di.notifications.notificationsModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.di.setting.settingActivityModule
import ru.calrerel.dbosme.di.setting.settingModule
import ru.calrerel.dbosme.more.presentation.MoreViewModel
import ru.calrerel.dbosme.more.presentation.MoreFragment
import kotlinx.coroutines.runBlocking
import ru.calrerel.dbosme.di.main_screen.mainScreenModule
import ru.calrerel.dbosme.framework.utils.sendParentFragmentResult
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.api.presentation.model.ResultKey
import ru.calrerel.dbosme.organizations.presentation.OrganizationsViewModel
import ru.calrerel.dbosme.organizations.api.presentation.model.OrganizationChangeResult
import ru.calrerel.dbosme.pincode.DeviceKeys
import ru.calrerel.dbosme.pincode.data.PinCodeRepository
import ru.calrerel.dbosme.settings.presentation.SettingPincodeViewModel
import ru.calrerel.dbosme.settings.presentation.SettingsViewModel
import ru.calrerel.dbosme.settings.presentation.SettingsViewModel.SettingsEvent
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.framework.utils.VersionProvider
import ru.calrerel.dbosme.more.presentation.AboutViewModel
import ru.calrerel.dbosme.more.presentation.DebugPickerBottomSheet
import ru.calrerel.dbosme.more.presentation.DebugPickerCallbacks
import ru.calrerel.dbosme.notifications.R.id as sheetId
import ru.calrerel.dbosme.notifications.R.string as sheetWord
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet.NotificationsProcess
import ru.calrerel.dbosme.notifications.view.NotificationsProcessBottomSheet.Step

class MoreTest : NetworkTest() {

    @get:Rule
    val compose = createAndroidComposeRule<AppCompatActivity>()

    /**
     * Picker callbacks land here because the sheet is shown on this fragment's child manager. Each
     * records a word so the order of picks can be checked.
     */
    class Host : Fragment(), DebugPickerCallbacks {
        val picked = mutableListOf<String>()
        override fun onComposeComponentsSelected() { picked += "showkase" }
        override fun onFeatureTogglesSelected() { picked += "toggles" }
    }

    @Test
    fun `the developer picks feature toggles or the components catalogue`() {
        val host = Host()
        compose.runOnIdle {
            compose.activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
            DebugPickerBottomSheet.show(host.childFragmentManager)
        }
        compose.onNodeWithText(compose.activity.getString(R.string.more_debug_feature_toggles)).performClick()
        // Shown a second time for the second choice.
        compose.runOnIdle { DebugPickerBottomSheet.show(host.childFragmentManager) }
        compose.onNodeWithText(compose.activity.getString(R.string.more_debug_showkase)).performClick()
        // Order matters: toggles was tapped first.
        compose.runOnIdle { assertEquals(listOf("toggles", "showkase"), host.picked) }
    }

    @Test
    fun `about shows the app version and reports the visit`() {
        val events = mutableListOf<String>()
        // Records each event name sent. The metrics call is ignored.
        val sender = object : IAnalyticsSender {
            override fun sendEvent(event: AnalyticsEvent) { events += event.eventName }
            override suspend fun sendEventMetrics(eventCategory: ru.calrerel.dbosme.analytics.api.EventCategory?, eventAction: ru.calrerel.dbosme.analytics.api.EventAction?,
                eventActionElement: ru.calrerel.dbosme.analytics.api.EventActionElement?, eventLabel: String?, eventValue: String?,
                eventContent: ru.calrerel.dbosme.analytics.api.EventContent?, eventContext: String?, productName: String?, prCat: String?,
                productId: String?, actionGroup: ru.calrerel.dbosme.analytics.api.EventActionGroup?, timeDuration: Long?, currencyNames: String?,
                bannerId: String?, bannerName: String?) = Unit
        }
        // The provider returns the long form when isOnlyVersion is false, and the state must hold
        // that form rather than the bare number.
        val viewModel = AboutViewModel(sender, object : VersionProvider {
            override fun getAppVersion(isOnlyVersion: Boolean) = if (isOnlyVersion) "1.49.0" else "Версия 1.49.0"
        })
        assertEquals("Версия 1.49.0", viewModel.state.version)
        // Creating the view model alone must send exactly one event, with no further call from the
        // test.
        assertEquals(1, events.size)
    }

    /** Takes the screens a fragment of it opens, as NavigationActivity would. */
    class Navigation : AppCompatActivity(), OnNavigationListener {
        /**
         * Each request is kept as a type and bundle pair, so the screen it would open can be built
         * from it.
         */
        val opened = mutableListOf<Pair<NavigationType, android.os.Bundle?>>()
        override fun <T> getContractResult(resultContract: ResultContract<T>): T? = null
        override fun onNavigation(type: NavigationType, bundle: android.os.Bundle?, navOptions: NavOptions?) { opened += type to bundle }
    }

    /** about-app: About's privacy policy opens on the PDF screen, which shows it downloaded from the bank's public site. */
    @Test
    fun `about's privacy policy opens on the pdf screen`() {
        // Loaded for the PDF screen built below.
        loadKoinModules(printFormModule)
        val host = Robolectric.buildActivity(Navigation::class.java).setup().get()
        val about = AboutFragment().also { host.supportFragmentManager.beginTransaction().add(it, "about").commitNow() }
        // The navigator goes through the fragment, which is why About is attached to the host
        // first.
        AboutNavigator(about).navigateToPrivacyPolicy()
        // Exactly one request is expected, and its bundle becomes the PDF screen's arguments.
        val (type, args) = host.opened.single()
        assertEquals(NavigationType.PDF_PRINT_FORM, type)
        host.title = "About info" // the title the screen opened before left on the activity
        val screen = PdfPrintFormFragment().apply { arguments = args }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // The bar shows the PDF's own title, and nothing of the activity's title over it.
        val bar = screen.requireView().findViewById<androidx.appcompat.widget.Toolbar>(ru.calrerel.dbosme.pdfviewer.R.id.toolbar)
        val title = screen.requireView().findViewById<TextView>(ru.calrerel.dbosme.pdfviewer.R.id.toolbar_title)
        // The title view must be a direct child of the toolbar.
        assertEquals(bar, title.parent)
        assertEquals(about.getString(ru.calrerel.dbosme.more.R.string.more_privacy_policy_title), title.text.toString())
        assertTrue(bar.title.isNullOrEmpty())
        val pdf = screen.requireView().findViewById<PDFView>(ru.calrerel.dbosme.pdfviewer.R.id.pdf_view)
        // The PDF loads and renders asynchronously, so the test waits for a page count above zero
        // before checking it is one.
        idleUntil { pdf.pageCount > 0 }
        assertEquals(1, pdf.pageCount)
    }

    @Test
    fun `the notifications guide starts the switch and walks through its steps`() {
        var retries = 0
        var feedback = 0
        compose.runOnIdle {
            // The first lambda is retry and the second is the feedback report. Showing the sheet
            // for Enabling already calls retry once.
            val sheet = NotificationsProcessBottomSheet({ retries++ }, { feedback++ }, NotificationsProcess.Enabling, compose.activity)
            sheet.show()
            assertEquals(1, retries)
            sheet.switchStep(Step.Success)
            // After Success the title must read the push-enable success text.
            assertEquals(compose.activity.getString(ru.calrerel.dbosme.notifications.R.string.notifications_processing_push_enable_success),
                sheet.findViewById<TextView>(ru.calrerel.dbosme.notifications.R.id.title)!!.text)
            sheet.switchStep(Step.Fail)
            sheet.findViewById<Button>(ru.calrerel.dbosme.notifications.R.id.retryButton)!!.performClick()
            // Retry on the Fail step calls the retry lambda a second time.
            assertEquals(2, retries)
            sheet.switchStep(Step.UnknownError)
            sheet.findViewById<Button>(ru.calrerel.dbosme.notifications.R.id.reportButton)!!.performClick()
            // Report on UnknownError calls feedback once and must also close the sheet.
            assertEquals(1, feedback)
            assertTrue(!sheet.isShowing)
        }
    }

    /** The sheet at a step, shown and laid out over the activity. */
    private fun sheetAt(step: Step, feedback: () -> Unit = {}) = compose.runOnIdle {
        // Disabling process. show comes before switchStep, and the looper is run afterwards so the
        // sheet is laid out before being measured.
        NotificationsProcessBottomSheet({}, feedback, NotificationsProcess.Disabling, compose.activity).apply { show(); switchStep(step) }
    }.also { shadowOf(Looper.getMainLooper()).idle() }

    /** A finger's tap at the button's centre, on its window. */
    private fun NotificationsProcessBottomSheet.tap(id: Int, word: Int) = findViewById<Button>(id)!!.let { button ->
        assertEquals(context.getString(word), button.text.toString())
        // The button's vertical centre must lie above the root's bottom edge. For example, a
        // window top of 1500 plus half of a 100 height gives 1550, so the root must be taller than
        // 1550.
        assertTrue(IntArray(2).also(button::getLocationInWindow)[1] + button.height / 2f < button.rootView.height)
        // Taps the button, then runs the looper so the click's effects, such as dismissing, are
        // applied before the caller checks them.
        button.tapWithAFinger()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `the push switch's result fills the sheet and its buttons, read and tapped, close it`() {
        val success = sheetAt(Step.Success)
        val container = success.findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)!!
        // The first child of the sheet container's first child is the page whose background and
        // height are checked.
        val page = (container.getChildAt(0) as ViewGroup).getChildAt(0)
        // The page must have a background and fill the sheet below its top padding. For example, a
        // 900 px container with 40 px top padding needs an 860 px page.
        assertTrue(page.background != null && page.height == container.height - container.paddingTop)
        // From Disabling's Success step, the close button must carry the push-disable success
        // close text.
        success.tap(sheetId.closeButton, sheetWord.notifications_processing_push_disable_success_close)
        assertFalse(success.isShowing)
        val notNow = sheetAt(Step.UnknownError)
        // The not-now button must close the sheet without reporting.
        notNow.tap(sheetId.notNowButton, sheetWord.notifications_processing_push_enable_unknown_error_report_cancel)
        assertFalse(notNow.isShowing)
        var reported = 0
        val report = sheetAt(Step.UnknownError) { reported++ }
        report.tap(sheetId.reportButton, sheetWord.notifications_processing_push_enable_unknown_error_report_button)
        // Report must call the feedback lambda once and close the sheet.
        assertTrue(reported == 1 && !report.isShowing)
    }

    private fun signInWith(vararg modules: org.koin.core.module.Module) {
        // Shared modules come first, then the test's own, and last a module giving a
        // VersionProvider that always returns 1.49.0.
        loadKoinModules(listOf(datastorePreferencesModule, coreModule, organizationStorageModule, analyticsModule, notificationsModule) + modules +
            module { single<VersionProvider> { object : VersionProvider { override fun getAppVersion(isOnlyVersion: Boolean) = "1.49.0" } } })
        signIn()
        // Organisation 1 is selected, and the user holds only that organisation, whose name More's
        // state is checked against.
        get<OrganizationStorage>().apply {
            organizationId = "1"
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null,
                listOf(OrganizationData("1", "ООО Ромашка", "7700000001", true, emptyList(), null, emptyList())))
        }
    }

    @Test
    fun `more shows the company and its tariff and opens the roles`() {
        signInWith(accountsModule, moreModule)
        // MoreViewModel receives the activity as a Koin parameter.
        val viewModel = get<MoreViewModel> { parametersOf(compose.activity) }
        // Both the organisation and the tariff must have loaded before the state is read.
        idleUntil { !viewModel.state.isOrganizationLoading && viewModel.state.tariff.model != null }
        assertEquals("ООО Ромашка", viewModel.state.selectedOrganizationName)
        assertTrue(viewModel.state.isCompanyChangeEnabled)
        assertEquals("Минимальный", viewModel.state.tariff.model!!.name)
        viewModel.onAddUserRoleClick()
        // The roles navigation is posted as an event, so the test waits for it rather than reading
        // it at once.
        idleUntil { viewModel.eventLiveData.value == MoreViewModel.MoreEvent.NavigateToRoles }
    }

    @Test
    fun `a tariff link opens the tariff once, not again when the company is switched`() {
        signInWith(accountsModule, moreModule)
        val viewModel = get<MoreViewModel> { parametersOf(compose.activity) }
        idleUntil { !viewModel.state.isOrganizationLoading && viewModel.state.tariff.model != null }
        val tariffsOpened = mutableListOf<MoreViewModel.MoreEvent>()
        viewModel.eventLiveData.observeForever { if (it is MoreViewModel.MoreEvent.NavigateToTariff) tariffsOpened += it }
        // Asks for the tariff screen. The observer counts each NavigateToTariff event from here
        // on.
        viewModel.handleNavigateToTariff(true, null)
        idleUntil { tariffsOpened.size == 1 }

        val before = viewModel.state.tariff.model
        viewModel.onOrganizationChangedResult(OrganizationChangeResult.Success)
        // A switch reloads the tariff, and a new model object, not the same reference, marks the
        // reload as done.
        idleUntil { viewModel.state.tariff.model.let { it != null && it !== before } }
        Thread.sleep(200) // what the reload sends comes right after its state
        shadowOf(Looper.getMainLooper()).idle()
        // Still one: the reload must not post the tariff navigation again.
        assertEquals(1, tariffsOpened.size)
    }

    /** switch-company: a switch on the main screen reaches More, opened before it: the new company and its tariff. */
    @Test
    fun `a company switch on the main screen reaches more`() {
        signInWith(accountsModule, moreModule, mainScreenModule)
        // More is added to the content view. main is a bare fragment present only to send the
        // result.
        val (more, main) = MoreFragment() to Fragment()
        compose.runOnIdle { compose.activity.supportFragmentManager.beginTransaction().add(android.R.id.content, more).add(main, "main").commitNow() }
        idleUntil { !more.viewModel.state.isOrganizationLoading && more.viewModel.state.tariff.model != null }
        assertEquals("ООО Ромашка", more.viewModel.state.selectedOrganizationName)
        // Organisation 2 from the list is the target of the switch.
        val other = runBlocking { get<IOrganizationsInteractor>().getOrganizationsList() }.first { it.orgId == "2" }
        val switch = get<OrganizationsViewModel>().apply { onInteract(OrganizationsViewModel.Interaction.OnOrgSelected(other)) }
        // An event on OrganizationsViewModel marks the selection as handled.
        idleUntil { switch.event.value != null }
        main.sendParentFragmentResult(ResultKey.MORE_REQUEST.value, ResultKey.MORE_RESULT.value, true) // as the main screen does then
        // More must have requested the tariff for organisation 2 and finished loading before its
        // company name is read.
        idleUntil { server.calls.any { it.path.startsWith("/entity-tariff/list") && it.query["orgId"] == "2" } && !more.viewModel.state.isOrganizationLoading }
        assertEquals("ИП Иванов", more.viewModel.state.selectedOrganizationName)
    }

    /** A PIN is kept, the device has a fingerprint, and its last lockout is long past. */
    private fun pinAndFingerprint() {
        DeviceKeys.install()
        val pin = Encryptor(context).encryptData("pin_hand", "1234")
        // The PIN is kept under key_pref_pin_code with its ciphertext, cipher data and alias
        // pin_hand.
        PinCodeRepository(context).saveEncryptData("key_pref_pin_code", SecureEntity(pin.encrypt, pin.encryptCipher, "pin_hand"))
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
    }

    /**
     * Reads the fingerprint-bound entry and decrypts it with its alias, data and IV. It throws if
     * nothing was saved there.
     */
    private fun fingerPin() = PinCodeRepository(context).getEncryptData("key_pref_pin_code_finger")!!.let {
        Decryptor(context).decryptData(it.alias, it.encrypted, it.ivBuffer)
    }

    @Test
    fun `fingerprint login is turned on over the kept pin and off again`() {
        signInWith(logoutInteractorModule, exchangeTokenModule, settingModule)
        pinAndFingerprint()
        val settings = get<SettingsViewModel>()
        val events = mutableListOf<SettingsEvent>()
        settings.getEvents().observeForever { events += it }
        // Turning the switch on asks for a biometric prompt. The test answers by passing the
        // prompt's cipher back as a successful authentication.
        settings.onFingerPrintEnrollSwitchChanged(true)
        settings.onBiometryAuthSuccess((events.last() as SettingsEvent.ShowBiometricPrompt).cipher)
        assertTrue(settings.state.isFingerPrintEnrolled)
        // The kept PIN 1234 must now also be stored under the fingerprint entry.
        assertEquals("1234", fingerPin())
        settings.onFingerPrintEnrollSwitchChanged(false)
        assertTrue(events.last() is SettingsEvent.ShowRemoveFingerAuthConfirmDialog)
        // Fingerprint login goes off only after the confirmation step.
        settings.onRemoveFingerAuthConfirmed()
        assertFalse(settings.state.isFingerPrintEnrolled)
        // A new view model must read the off state back, showing the removal persisted.
        val reopened = get<SettingsViewModel>().apply { onViewCreated() }
        idleUntil { !reopened.state.isFingerPrintEnrolled }
    }

    @Test
    fun `pushes are switched on the server, and not while the device blocks them`() {
        signInWith(logoutInteractorModule, exchangeTokenModule, settingModule)
        val settings = get<SettingsViewModel>()
        val events = mutableListOf<SettingsEvent>()
        settings.getEvents().observeForever { events += it }
        settings.enableNotification(true)
        idleUntil { settings.state.isPushSwitchChecked }
        // The server's pushEnabled value follows each switch.
        assertEquals(true, server.store["pushEnabled"])
        assertEquals(Step.Success, (events.last() as SettingsEvent.NotificationProcessStep).step)
        settings.enableNotification(false)
        idleUntil { !settings.state.isPushSwitchChecked }
        assertEquals(false, server.store["pushEnabled"])

        // With notifications blocked at the device, the request stops at a dialog and the server
        // keeps false.
        shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        settings.enableNotification(true)
        assertEquals(SettingsEvent.ShowEnableNotificationsDialog, events.last())
        assertEquals(false, server.store["pushEnabled"])
    }

    @Test
    fun `a new pin is bound to fingerprint login when it is on`() {
        signInWith(settingActivityModule)
        pinAndFingerprint()
        // Turns fingerprint login on in settings before the PIN screen's view model is created.
        ru.calrerel.dbosme.settings.domain.SettingInteractor(ru.calrerel.dbosme.settings.data.PrefSettingRepository(context), PinCodeRepository(context)).saveFingerPrint()
        val viewModel = get<SettingPincodeViewModel>()
        assertTrue(viewModel.checkFingerActive())
        // The callback receives the cipher for alias pin_finger and saves the new PIN 5678 in
        // fingerprint mode.
        viewModel.setAuthUser("pin_finger") { cipher -> viewModel.saveFingerMode("5678", "pin_finger", cipher) }
        assertEquals("5678", fingerPin())
        viewModel.resetFingerMode()
        // After resetFingerMode, fingerprint login must report inactive.
        assertFalse(viewModel.checkFingerActive())
    }
}
