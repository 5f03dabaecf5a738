/*
 * Drives WebFragment's WebViewClient directly under Robolectric. It covers the start address and
 * title, the tel:, intent:, PDF and tg: links handed to other activities, an intent link that is
 * dropped, and the error screen with retry. Initializers run in declaration order, so Koin is
 * started before the fields build the activity and the fragment. tearDown stops Koin so the next
 * test instance can start it again. Links go through open, which wraps a URL in a main-frame GET
 * request with a gesture and returns the client's decision.
 */
package ru.calrerel.dbosme.webscreen

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.calrerel.dbosme.core.common.ShadowFirebaseCrashlytics
import ru.calrerel.dbosme.navigation.di.baseNavigationModule
import ru.calrerel.dbosme.web_screen.webScreenModule

/**
 * The custom shadow replaces the crash-reporting class, and instrumentedPackages makes Robolectric
 * instrument that package so the shadow can apply.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class WebFragmentTest {

    init {
        startKoin { modules(webScreenModule, baseNavigationModule) }
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The second argument is the title, later checked as the activity's title.
     */
    private val fragment = WebFragment().apply { arguments = WebFragment.getStartBundle("https://bank.example/faq", "Вопросы") }
        .also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    private val web: WebView = fragment.requireView().findViewById(R.id.web)
    /**
     * The client the fragment installed, read back from the WebView's shadow.
     */
    private val client: WebViewClient = shadowOf(web).webViewClient

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * true means the client took the link itself; false leaves the WebView to load it.
     */
    private fun open(url: String) = client.shouldOverrideUrlLoading(web, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun pageIsLoadedAndPhoneIntentAndFileLinksAreHandedOff() {
        assertEquals("https://bank.example/faq", shadowOf(web).lastLoadedUrl)
        assertEquals("Вопросы", activity.title)
        val started = shadowOf(activity)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CALL_PHONE)
        assertTrue(open("tel:+78001234567"))
        // Each nextStartedActivity call takes the next intent off the queue, so the checks below
        // see one intent each.
        assertEquals(Intent.ACTION_CALL to "tel:+78001234567", started.nextStartedActivity.let { it.action to it.dataString })

        assertTrue(open("intent://pay/#Intent;scheme=bankapp;package=ru.bank.pay;end"))
        assertEquals("ru.bank.pay", started.nextStartedActivity.`package`)

        assertTrue(open("https://bank.example/docs/tariffs.pdf"))
        assertEquals("https://bank.example/docs/tariffs.pdf", started.nextStartedActivity.dataString)

        // A page of the same site returns false, so it loads inside the WebView.
        assertEquals(false, open("https://bank.example/faq/cards"))
        // The first tg: link is reported handled but starts nothing; the same link a second time
        // starts an activity with that address.
        assertTrue(open("tg:resolve?domain=bank"))
        assertNull(started.nextStartedActivity)
        assertTrue(open("tg:resolve?domain=bank"))
        assertEquals("tg:resolve?domain=bank", started.nextStartedActivity.dataString)
    }

    @Test
    fun malformedIntentLinkIsDroppedWithoutClosingTheApp() {
        // The link is still reported handled, yet starts nothing and leaves the page as it was.
        assertTrue(open("intent://pay/#Intent;scheme=bankapp;X.amount=1;end"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("https://bank.example/faq", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun loadErrorShowsErrorScreenAndRetryReloads() {
        client.onPageStarted(web, "https://bank.example/faq", null)
        assertEquals(View.GONE, web.visibility)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.progress).visibility)

        // The deprecated four-argument onReceivedError is the one called here.
        @Suppress("DEPRECATION")
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://bank.example/faq")
        assertEquals(View.GONE, web.visibility)

        // retry is found inside the error view, using the id from the framework module's R.
        fragment.requireView().findViewById<View>(R.id.error).findViewById<View>(ru.calrerel.dbosme.framework.R.id.retry).performClick()
        // Idling runs the work the retry click posts before the visibility and the address are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, web.visibility)
        assertEquals("about:blank", shadowOf(web).lastLoadedUrl)
    }
}
