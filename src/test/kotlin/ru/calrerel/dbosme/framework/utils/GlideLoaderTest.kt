/*
 * Checks GlideLoader.loadImage against a real HTTP server on the loopback interface at a free
 * port, so fetches go through the network stack without leaving the machine. The loader gets a
 * ContextProvider that always returns the test application's context and does nothing on init.
 * Each load launches loadImage on the main dispatcher and pumps the Robolectric main looper until
 * the coroutine finishes or a minute passes. tearDown stops the server after each test.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GlideLoaderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val loader = GlideLoader(object : ContextProvider {
        override val currentContext: Context = context
        override fun init(application: Application) = Unit
    })

    /** A local image host on the loopback interface, serving one 4×2 PNG icon. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Encoded once per test instance, so the length sent in the headers matches the bytes
        // written for every request.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        createContext("/icons/bank.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        createContext("/icons/missing.png") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun load(url: String): Bitmap? {
        var result: Bitmap? = null
        var done = false
        // Dispatchers.Main.immediate runs on the Robolectric main looper, so the coroutine
        // advances only while the loop below idles that looper; done is set only after loadImage
        // has returned.
        CoroutineScope(Dispatchers.Main.immediate).launch { result = loader.loadImage(url); done = true }
        val deadline = System.currentTimeMillis() + 60_000
        // If the deadline passes first, result stays null, so a hang reads the same as a failed
        // load.
        while (!done && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return result
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun iconIsLoadedByUrl() {
        val bitmap = load(url("/icons/bank.png"))!!
        assertEquals(4, bitmap.width)
        assertEquals(2, bitmap.height)
    }

    @Test
    fun emptyOrMissingImageGivesNothing() {
        // An empty URL and a 404 both come back as null rather than throwing.
        assertNull(load(""))
        assertNull(load(url("/icons/missing.png")))
    }
}
