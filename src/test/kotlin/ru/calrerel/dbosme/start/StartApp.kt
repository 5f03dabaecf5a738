package ru.calrerel.dbosme.start

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import example.afpixel.AfPixelServer
import example.polls.PollServer
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import ru.calrerel.dbosme.App
import ru.calrerel.dbosme.appupdate.api.data.ApiStatusResponse
import ru.calrerel.dbosme.chat.api.data.model.ChatInfo
import ru.calrerel.dbosme.chat.api.data.model.ChatInfoFields
import ru.calrerel.dbosme.chat.api.data.model.ChatInfoResponse
import ru.calrerel.dbosme.pincode.DeviceKeys
import ru.calrerel.dbosme.startProcess
import ru.calrerel.dbosme.stubs.bank.BankServer
import ru.calrerel.dbosme.view.NavigationActivity
import ru.mellelor.server.MellelorChatServer

/**
 * The start command (mvn -Pstart, see README): starts the stand-ins of stubs/servers, lets Robolectric create App from
 * the manifest, launches the launcher activity and goes as a user would from the privacy policy, SSO sign-in and PIN
 * set-up to the main screen and its tabs. After each step it leaves NN-step.png (the window) and NN-step.txt (its
 * shown views: class, id name, text) under <build.out>/start/, and at the end bank-calls.txt (the requests the bank
 * stand-in answered).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-xhdpi", application = App::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JVM's own TLS for the SDKs' HttpsURLConnection (Conscrypt's EC parameters break it)
class StartApp {

    companion object {
        private val bank = BankServer()
        private val chat = MellelorChatServer()
        private val out = File(System.getProperty("build.out") ?: "target", "start")

        /** Before App is created: the servers run and the app's host properties point at them. */
        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Crashlytics passes a crash on another thread to this handler, and without one it ends the JVM.
            Thread.setDefaultUncaughtExceptionHandler { t, e -> println("StartApp: uncaught in ${t.name}: ${e.stackTraceToString()}") }
            AfPixelServer().start()
            PollServer().start()
            bank.on("GET", "/entity-service/1.0/{cs}/apiStatus") { bank.json(ApiStatusResponse("ok")) }
            bank.on("GET", "/entity-chat/info/1.0/{cs}/") {
                bank.json(ChatInfoResponse(ChatInfo(ChatInfoFields("42", chat.url, "bank.example", "mobile", "ООО Ромашка", "",
                    "+79990000000", "Иван"), 0, "secret")))
            }
            // the main screen shows the company's services, and the Create tab offers currency exchange and SWIFT
            bank.toggles += listOf("android_new_services_on_main", "android_services_qr_code_payment", "android_services_payroll_project",
                "android_currency_exchange", "android_swift")
            listOf("api.bank.example", "api.payments.example", "sso.bank.example").forEach { System.setProperty(it, bank.url) }
            DeviceKeys.install()
            out.deleteRecursively()
            out.mkdirs()
        }
    }

    private var step = 0

    @Test
    fun start() {
        // what the device does: the process starts and lives as on a device (startProcess), ML Kit's start-up provider in the
        // manifest runs (as AppTest does), and the device has an ANDROID_ID
        startProcess()
        val app = ApplicationProvider.getApplicationContext<Application>()
        com.google.mlkit.common.sdkinternal.MlKitContext.initializeIfNeeded(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c41d07e5b68")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val signIn = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        val auth = signIn.get()
        val root = auth.window.decorView

        settle { shown(root, "buttonAcceptPolicy") != null }
        snap("privacy-policy", root)
        tap(root, "buttonAcceptPolicy")

        // What the WebView does with the SSO's page: it loads it, then follows its redirect, which the app's client intercepts.
        val web = find(root) { it is WebView } as WebView
        val page = URL(shadowOf(web).lastLoadedUrl).readText()
        shadowOf(web).webChromeClient?.onProgressChanged(web, 100)
        settle()
        snap("sso-login", root)
        val redirect = Regex("url=([^\"]+)").find(page)!!.groupValues[1]
        shadowOf(web).webViewClient.shouldInterceptRequest(web, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(redirect)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        settle { shown(root, "1") != null }
        snap("pin-setup", root)

        "12341234".forEach { tap(root, it.toString()); settle(300) }
        settle { ShadowDialog.getLatestDialog()?.isShowing == true || shadowOf(auth).peekNextStartedActivity() != null }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let {
            snap("fingerprint-offer", it.window!!.decorView)
            it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        }

        val main = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(auth).nextStartedActivity).setup().get()
        // what the device does with the finished sign-in activity, which Robolectric's controller leaves resumed
        if (auth.isFinishing) signIn.pause().stop().destroy()
        settle(5000)
        snap("main", main.window.decorView)
        val bar = find(main.window.decorView) { it is BottomNavigationView } as BottomNavigationView
        bar.menu.forEach { item ->
            runCatching {
                bar.selectedItemId = item.itemId
                settle(3000)
                snap("tab-${main.resources.getResourceEntryName(item.itemId)}", main.window.decorView)
            }.onFailure { println("StartApp: tab ${item.title}: ${it.stackTraceToString()}") }
        }
        File(out, "bank-calls.txt").writeText(bank.calls.joinToString("\n") { "${it.method} ${it.path}" })
    }

    /**
     * Runs the main looper's due tasks one by one for up to ms of wall time, or until the condition holds; the clock
     * moves with the wall time. (idleFor would never return while a spinner's infinite animation asks for frames.)
     */
    private fun settle(ms: Long = 2000, until: () -> Boolean = { false }) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + ms
        while (!until() && System.currentTimeMillis() < end) {
            if (looper.isIdle) { ShadowSystemClock.advanceBy(Duration.ofMillis(20)); Thread.sleep(20) } else looper.runOneTask()
        }
    }

    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, match) }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else try { view.resources.getResourceEntryName(view.id) } catch (e: Resources.NotFoundException) { null }

    /** The shown, clickable view with that id name or text. */
    private fun shown(root: View, key: String) =
        find(root) { it.isShown && it.isClickable && (idName(it) == key || (it as? TextView)?.text?.toString() == key) }

    private fun tap(root: View, key: String) = requireNotNull(shown(root, key)) { "no $key on the screen" }.performClick()

    private fun snap(name: String, root: View) {
        settle(500) // a layout pass and a frame for what just came up
        relayout(root) // the window gets no traversal by itself here: Compose roots are laid out as a test rule's idle does
        val file = File(out, "%02d-%s".format(++step, name))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        File("$file.txt").writeText(buildString { dump(root, 0) })
        println("StartApp: $file")
    }

    private fun relayout(view: View) {
        if (view is RootForTest) runCatching { RootForTest::class.java.getMethod("measureAndLayoutForTest").invoke(view) }
        (view as? ViewGroup)?.children?.forEach { relayout(it) }
    }

    private fun StringBuilder.dump(view: View, depth: Int) {
        if (!view.isShown) return
        append("  ".repeat(depth)).append(view.javaClass.simpleName)
        idName(view)?.let { append(" #").append(it) }
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { append(" \"").append(it).append('"') }
        append('\n')
        (view as? ViewGroup)?.children?.forEach { dump(it, depth + 1) }
    }
}
