/*
 * Drives the debug menu through a real NavigationActivity under Robolectric. One test opens the
 * Documents tab, sends a double tap to its toolbar and presses the menu's mock switch. The other
 * seeds a signed-in organisation, a token from BankServer.login and a cached account. It then
 * walks the payment flow from the payer form to the payee form and applies a requisites preset
 * there. The companion starts one BankServer for the whole class and points the app's hosts at it
 * before any activity is built. tearDown resets MockController.useInvoiceMocks, because that flag
 * is global and the first test turns it on.
 */
package ru.calrerel.dbosme.debug_menu

import ru.calrerel.dbosme.AppTest
import org.junit.Before
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentMenuFragment
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.mocks.MockController
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeFragment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayerFragment
import ru.calrerel.dbosme.view.NavigationActivity
import ru.calrerel.dbosme.view.NavigationFragment

/**
 * debug-menu: a double tap on the Documents tab's toolbar opens the debug menu, whose button switches the invoice mocks on;
 * on the payee form, the menu's requisites fill the form.
 */
class DebugMenuCreatorTest : AppTest() {

    companion object {
        private val bank = ru.calrerel.dbosme.stubs.bank.BankServer()

        /** Before App is created: the app's hosts point at the bank's stand-in. */
        @org.junit.BeforeClass
        @JvmStatic
        fun startBank() = listOf("api.bank.example", "api.payments.example", "sso.bank.example").forEach { System.setProperty(it, bank.url) }
    }

    @After
    fun tearDown() {
        MockController.useInvoiceMocks = false
    }

    @Test
    fun doubleTapOnTheDocumentsToolbarSwitchesInvoiceMocks() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The main screen is the primary navigation fragment of the activity's nav host, so it is
        // reached through two fragment managers.
        val main = activity.supportFragmentManager.findFragmentById(R.id.nav_fragment)!!
            .childFragmentManager.primaryNavigationFragment as NavigationFragment
        main.requireView().findViewById<BottomNavigationView>(R.id.fragment_nav_view).selectedItemId = R.id.item_doc
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // bounded: the tab's loading shimmer never ends
        // The Documents screen is the primary fragment of the main screen's bottom nav host; it
        // exists only after the tab switch has been idled.
        val documents = main.childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom)!!
            .childFragmentManager.primaryNavigationFragment as DocumentMenuFragment
        val toolbar = documents.requireView().findViewById<View>(FrameworkR.id.toolbar)

        // Two DOWN/UP pairs at the same point, each pair 10 ms long and the pairs starting 100 ms
        // apart, form the double tap the toolbar listens for.
        listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 110L to MotionEvent.ACTION_UP)
            .forEach { (time, action) -> toolbar.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 5f, 5f, 0)) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // single() fails the test unless exactly one debug menu was added as a child of the
        // Documents fragment.
        val menu = documents.childFragmentManager.fragments.filterIsInstance<DocumentsMenuDebugMenu>().single()
        // findViewsWithText fills the list with every view whose text matches, and single() then
        // requires exactly one button.
        ArrayList<View>().also { menu.requireView().findViewsWithText(it, "Включить моки Мос.ру", View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        assertTrue(MockController.useInvoiceMocks)
    }

    private fun activityContext() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun doubleTapOnThePayeeFormFillsItsRequisites() {
        // a signed-in user of organisation "1", whose app's cache holds the payer's account
        ru.calrerel.dbosme.core.storage.OrganizationStorage(activityContext()).apply {
            organizationId = "1"
            userInfo = ru.calrerel.dbosme.core.data.model.UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null,
                listOf(ru.calrerel.dbosme.core.data.model.OrganizationData("1", "ООО Ромашка", "7700000000", true, emptyList(), null, emptyList())))
        }
        // The stored token is the token type and the access token joined by one space, as
        // BankServer.login returns them.
        bank.login().let { ru.calrerel.dbosme.core.storage.TokenStorage(activityContext()).token = "${it.tokenType} ${it.accessToken}" }
        val acc = "40702810000000000001"
        // The cached account lists a transfer entry for the PAYMENT script type, so the payment
        // flow has a payer account to work with.
        kotlinx.coroutines.runBlocking { org.koin.core.context.GlobalContext.get().get<ru.calrerel.dbosme.core.data.database.MainDataBase>().accountCacheDao.insertAccount(listOf(
            ru.calrerel.dbosme.core.data.database.entity.AccountEntity(0, acc, "100", "0", "RUB", "Расчётный", null, "open", ru.calrerel.dbosme.core.data.database.entity.TransfersList(
                listOf(ru.calrerel.dbosme.core.data.database.entity.AccountTransferInfo(ScriptType.PAYMENT.type.toString(), true, null, true)))))) }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.onNavigation(NavigationType.PAYMENT_FLOW, bundleOf("intent.extra.TYPE_PAYMENT" to ScriptType.PAYMENT))
        val looper = shadowOf(Looper.getMainLooper())
        // Collects fragments depth first through every child manager, so fragments nested inside
        // nav hosts are found as well.
        fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        // Runs the main looper in 50 ms steps, with a short real sleep between steps for
        // background threads. It stops when the condition holds or after 60 s of wall time. A
        // timeout does not fail here; the lookups that follow do.
        fun settle(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!until() && System.currentTimeMillis() < end) { looper.idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
        }
        settle { fragments(activity.supportFragmentManager).any { it is PaymentPayerFragment && it.isResumed } }
        // Waits until the payer's requisites request has reached the bank server.
        settle { bank.calls.any { it.path.endsWith("/details") } } // the payer's requisites
        // Gives the payer form one more second of real time after that request before moving on.
        val loaded = System.currentTimeMillis(); settle { System.currentTimeMillis() - loaded > 1000 }
        // check_input moves the flow from the payer form to the payee form, which the next wait
        // expects to resume.
        activity.findViewById<View>(ru.calrerel.dbosme.paymentcreate.R.id.check_input).performClick()
        settle { fragments(activity.supportFragmentManager).any { it is PaymentPayeeFragment && it.isResumed } }
        val payee = fragments(activity.supportFragmentManager).filterIsInstance<PaymentPayeeFragment>().single()

        val form = payee.requireView()
        // The same double tap, this time handed straight to the form's touch listener through its
        // shadow instead of being dispatched through the view tree.
        listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 110L to MotionEvent.ACTION_UP)
            .forEach { (time, action) -> shadowOf(form).onTouchListener.onTouch(form, MotionEvent.obtain(0, time, action, 5f, 5f, 0)) }
        looper.idleFor(Duration.ofMillis(100))
        val menu = payee.childFragmentManager.fragments.filterIsInstance<PaymentPayeeDebugMenu>().single()
        // The label must match exactly, including the double space before ИП.
        ArrayList<View>().also { menu.requireView().findViewsWithText(it, "Платеж по реквизитам  ИП", View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        looper.idleFor(Duration.ofMillis(300))

        // The preset must have filled every requisite field of the payee form.
        with(payee.binding) {
            assertEquals("263509764103", innPayee.text.toString())
            assertEquals("ПЕТРОВА ОЛЬГА ИВАНОВНА ИП", namePayee.text.toString())
            assertEquals("0", kppPayee.text.toString())
            assertEquals("40802810000000009883", numberAccountPayee.text.toString())
            assertEquals("044525232", bikBankPayee.text.toString())
        }
    }
}
