/*
 * Checks that PollFragment opens its URL and can be closed both from the page and with its own
 * button. A host activity gets the fragment, with its start bundle, added to the content container
 * and the back stack. loadPoll runs the pending transaction, checks the loaded URL and fires
 * onPageFinished by hand. Each test then closes the poll and expects the container to be empty.
 */
package ru.calrerel.dbosme.polls.presentation

import android.os.Looper
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import ru.calrerel.dbosme.webscreen.R

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class], instrumentedPackages = ["com.google.firebase.crashlytics"])
class PollFragmentTest {

    /**
     * Init blocks and property initializers run in declaration order, so Koin is up before the
     * activity and fragment below are built.
     */
    init {
        startKoin { modules(webScreenModule, baseNavigationModule) }
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragment = PollFragment().apply { arguments = PollFragment.getStartBundle("https://polls.example/p/1") }
        .also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).addToBackStack("poll").commit() }
    /**
     * Lazy because the view exists only after the transaction has run.
     */
    private val web: WebView by lazy { fragment.requireView().findViewById(R.id.web) }

    @After
    fun tearDown() {
        // startKoin fails while a global Koin is running, so each test's instance must stop the
        // one it started.
        stopKoin()
    }

    private fun loadPoll() {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://polls.example/p/1", shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the page-finished callback is called directly.
        shadowOf(web).webViewClient.onPageFinished(web, "https://polls.example/p/1")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pollPageClosesItselfWhenAnswered() {
        loadPoll()
        (shadowOf(web).getJavascriptInterface("client") as JsInterface).close()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }

    @Test
    fun closeButtonAppearsOnceLoadedAndClosesThePoll() {
        loadPoll()
        val close = fragment.requireView().findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.rootWebLayout)
            .children.filterIsInstance<ImageView>().single()
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
    }
}
