/*
 * Drives the payment-cancel SMS confirmation fragment end to end under Robolectric and a Compose
 * test rule. The test signs in and writes the organisation and user into OrganizationStorage. It
 * then loads the Koin modules and only after that commits the fragment to a bare activity. From
 * there it follows what the screen shows: the formatted phone number, the 30-second resend timer,
 * the error for a rejected code and the success text after the code the server last issued.
 */
package ru.calrerel.dbosme.smsconfirm

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.framework.frameworkModule
import ru.calrerel.dbosme.di.sms_confirm.appealSmsConfirmModule
import ru.calrerel.dbosme.di.sms_confirm.paymentCancelSmsConfirmModule
import ru.calrerel.dbosme.di.sms_retrieve.smsRetrieveModule
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsConfirmFragment

/** The SMS code screen with its Koin modules: the phone it was sent to, the timer, a wrong code, the right one. */
class SmsCodeEntryScreenTest : NetworkTest() {

    /**
     * An empty compose rule starts no activity of its own; it finds the Compose content of the
     * activity that Robolectric builds below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun codeEntryWithTimerWrongCodeAndSuccess() {
        signIn()
        // The phone "79990000000" stored here is what the screen later shows as "79990-000000".
        OrganizationStorage(context).apply {
            organizationId = "1"
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", null, emptyList())
        }
        // The extra module binds OrganizationStorage over the same context, so the screen reads
        // the user written above, and binds noAnalytics as the IAnalyticsSender; all of this is
        // loaded before the fragment is committed.
        loadKoinModules(listOf(frameworkModule, paymentCancelSmsConfirmModule, appealSmsConfirmModule, smsRetrieveModule, module {
            single { OrganizationStorage(context) }
            single<IAnalyticsSender> { noAnalytics }
        }))
        // setup() takes the activity through create, start and resume, so commitNow can attach and
        // show the fragment at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PaymentCancelSmsConfirmFragment().apply {
            arguments = PaymentCancelSmsConfirmFragment.getStartBundle(
                PaymentCancelPreSignData("doc-1", BigDecimal.TEN, "7", "RUB", "4070", "4080", "Оплата"))
        }).commitNow()

        // waitUntil polls for up to 5000 ms; counting nodes rather than asserting one keeps the
        // predicate from throwing while the text is not shown yet.
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Код отправлен на номер 79990-000000") > 0 }
        compose.onNodeWithText("Новый код через 00:30").assertExists()
        // The code field is located as the node that accepts text input, and the test expects the
        // server to reject "0000".
        compose.onNode(hasSetTextAction()).performTextInput("0000")
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Неверный код") > 0 }
        // lastSmsCode is the code the server issued when the screen started; !! fails the test if
        // none was sent.
        compose.onNode(hasSetTextAction()).performTextInput(server.lastSmsCode!!)
        compose.waitUntil(5_000) { compose.onAllNodesWithTextCount("Платёж отозван") > 0 }
        // The cancellation is stored under the document id, so "cancel:doc-1" holds "cancel-1"
        // only after a successful sign.
        assertEquals("cancel-1", server.store["cancel:doc-1"])
    }

    /**
     * Uses substring matching, so "Неверный код" is found inside a longer message; a count of zero
     * means not shown yet.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().size
}
