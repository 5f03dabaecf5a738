/*
 * Runs FeedbackViewModel against NetworkTest's fake bank server with the app's own modules loaded.
 * Each test first loads the modules and signs in. It then sets the app version on the package
 * info, stores the organisation and user, and caches one account in the database. send fills
 * email, message and location, clicks send, and pumps the main looper until the loader hides. The
 * tests then read the view model's event or state, or the request body the server kept under
 * "feedback".
 */
package ru.calrerel.dbosme.feedback

import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.robolectric.Shadows.shadowOf
import ru.calrerel.dbosme.analytics.di.analyticsModule
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.data.model.UserInfo
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.NetworkTest
import ru.calrerel.dbosme.di.core.coreModule
import ru.calrerel.dbosme.di.datastore_preferences.datastorePreferencesModule
import ru.calrerel.dbosme.di.feedback.feedbackModule
import ru.calrerel.dbosme.di.organization.organizationStorageModule
import ru.calrerel.dbosme.di.requisites.requisitesModule
import ru.calrerel.dbosme.feedback.api.model.FeedbackRequest
import ru.calrerel.dbosme.feedback.presentation.FeedbackViewModel
import ru.calrerel.dbosme.feedback.presentation.FeedbackViewModel.FeedbackEvent

class FeedbackTest : NetworkTest() {

    @Before
    fun modules() {
        loadKoinModules(listOf(datastorePreferencesModule, coreModule, organizationStorageModule, requisitesModule, analyticsModule, feedbackModule))
        signIn()
        // the version the build writes into the manifest
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.49.0"
        get<OrganizationStorage>().apply {
            organizationId = "1"
            // This email becomes the form's starting email, as the second test checks.
            userInfo = UserInfo(1, "Иван", null, "Иванов", null, "79990000000", "ivanov@example.ru", null)
        }
        // runBlocking finishes the insert before any test runs, so one cached account is already
        // there.
        runBlocking {
            get<MainDataBase>().accountCacheDao.insertAccount(listOf(
                AccountEntity(number = "40702810000000000001", amount = "100", blockedAmount = "0", currency = "810", typeTitle = "Расчётный",
                    status = "OPEN", transfers = null)))
        }
    }

    private fun send(email: String, message: String): FeedbackViewModel {
        val viewModel = get<FeedbackViewModel>()
        viewModel.onEmailChanged(TextFieldValue(email))
        viewModel.onMessageChanged(TextFieldValue(message))
        // The location string is sent unchanged as geo.
        viewModel.onLocationChanged("55.75 37.61")
        viewModel.onSendClicked(context)
        val end = System.currentTimeMillis() + 60_000
        // The loop ends once the loader hides or after 60 s. A send that never shows the loader
        // ends it at once.
        while (viewModel.state.isLoaderVisible && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        return viewModel
    }

    @Test
    fun `feedback reaches the bank with the contact, device data and location`() {
        val viewModel = send("boss@example.ru", "Не приходит выписка за декабрь")
        assertEquals(FeedbackEvent.ShowSuccessDialog, viewModel.event.value)
        // The fake server keeps each feedback body as a string. single() checks that exactly one
        // was sent before Gson reads it as a map.
        val sent = Gson().fromJson((server.store["feedback"] as List<*>).single() as String, Map::class.java)
        assertEquals("boss@example.ru", sent["contacts"])
        assertEquals("Не приходит выписка за декабрь", sent["message"])
        assertEquals("55.75 37.61", sent["geo"])
        // appVer is the version name set on the package info in setup.
        assertEquals("1.49.0", sent["appVer"])
        assertEquals("7700000000", sent["customerINN"])
    }

    @Test
    fun `the email starts as the user's, and short messages or bad addresses are not sent`() {
        assertEquals("ivanov@example.ru", get<FeedbackViewModel>().state.email.text)
        assertEquals(FeedbackEvent.ShowMessageError, send("boss@example.ru", "коротко").event.value)
        // An address with nothing after @ sets the email error instead of sending.
        assertEquals(R.string.more_error_your_email, send("boss@", "Не приходит выписка за декабрь").state.emailErrorResId)
        // Neither invalid form reached the server.
        assertNull(server.store["feedback"])
    }

    @Test
    fun `a bank error answer shows the connection error`() {
        // Replaces the feedback endpoint's handler with one that answers a business error body and
        // HTTP 400.
        server.on("POST", "/entity-dbo/unauthorized/1.1/{cs}/sendFeedback", secured = false) { server.json(ru.calrerel.dbosme.core.model.BusinessModel(1, "fail"), 400) }
        assertEquals(FeedbackEvent.ShowConnectionError, send("boss@example.ru", "Не приходит выписка за декабрь").event.value)
    }
}
