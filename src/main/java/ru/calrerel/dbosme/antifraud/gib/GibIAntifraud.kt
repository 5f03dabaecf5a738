/*
 * Connects an SDK instance to the app's IAntifraud interface. enableAntifraud runs a configuration
 * chain and stores its result in gibAntifraud, and every other method reads that field. Until
 * setup succeeds, protectWebView, setSessionStarted and setUserId do nothing, because they act
 * only when the field is non-null. A failed setup is logged and leaves the field null.
 * WebViewClientImpl forwards each callback it overrides to the app's own client and also passes
 * page starts to an SDK client.
 */
package ru.calrerel.dbosme.antifraud.gib

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.group_ib.sdk.c
import com.group_ib.sdk.d
import java.util.UUID
import ru.calrerel.dbosme.antifraud.IAntifraud
import timber.log.Timber

class GibIAntifraud(private val appContext: Context) : IAntifraud {
    companion object {
        /**
         * Passed to p() in the setup chain of enableAntifraud.
         */
        private const val TARGET_URL =
            "https://api.bank.example/api/fl"

        /**
         * Passed to l() in the same chain, after the capability is set with e().
         */
        private const val GLOBAL_ID_URL =
            "https://ru.id.group-ib.com/id.html"
    }

    /**
     * Passed to k() as the first step of the chain after g(appContext).
     */
    private val customerId = "YOUR_GIB_CUSTOMER_ID"
    /**
     * PEM text passed unchanged to n(); the line breaks inside the string are part of the value.
     */
    private val B2B_PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----\n" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsaPvu/SoMcckhbABYmmB\n" +
            "TNut945O0R8/DXnkiPIS8kIru3kw+2N0nDsz/WettiI4lgeNlp6BzsWhoJd110ak\n" +
            "W4yRHh3xTP4npPZgjwaDOq6/wsGM/DJyQ9eLK9WFOmJHpmviclyUhFBNbqMRVyKD\n" +
            "tc9V6V6cUzhYsjt3CrycOM5vRXVgaziYWP/B3yBdNi0Lx4aXC/e3fH5dB5Kkm7k6\n" +
            "a55gBm+WK59gE+F4hge6cx6ns3icLSK2UWLLgt9+UCMYfhy2/fs1tH5UjqxuOuZ5\n" +
            "0PbdH2DAFu4Xto58v/5B5NjzTbEpvf9DkQ7gvCF4dN9zlEVdQF4fsrBDCBN4EBIW\n" +
            "NQIDAQAB\n" +
            "-----END PUBLIC KEY-----"

    /**
     * Holds the value returned by i() at the end of the chain. It stays null until enableAntifraud
     * succeeds, and every other method checks it before doing anything.
     */
    private var gibAntifraud: c? = null

    override fun enableAntifraud() {
        // After a success, further calls do nothing. After a failure the field is still null, so
        // the next call runs c.f(), d.a() and the whole chain again.
        if (gibAntifraud == null) {
            gibAntifraud = try {
                // These calls are inside the try, so an exception from them is handled the same
                // way as one from the chain.
                c.f()
                d.a()
                c.g(appContext).k(customerId).p(TARGET_URL)
                    .n(B2B_PUBLIC_KEY)
                    .e(c.b.GlobalIdentificationCapability)
                    .l(GLOBAL_ID_URL)
                    .i()
            } catch (ex: Exception) {
                // Only Exception subclasses are caught here. The field is set to null, so the app
                // keeps running with antifraud off.
                Timber.tag("Antifraud").e(ex, "Gib Antifraud Error !!!")
                null
            }
        }
    }

    /**
     * Nothing is released and gibAntifraud keeps its value, so the other methods still act after
     * this call.
     */
    override fun disableAntifraud() {
        /* no op */
    }

    /**
     * The view gets a new client only when antifraud is enabled. If it is not, the view is left
     * untouched, so myWebViewClient is not installed on it either.
     */
    fun protectWebView(myWebView: WebView, myWebViewClient: WebViewClient) {
        gibAntifraud?.let { antifraud ->
            myWebView.webViewClient = WebViewClientImpl(myWebViewClient)
            antifraud.h(myWebView)
        }
    }

    fun setSessionStarted(isStarted: Boolean) {
        // Each true call creates a new random ID, so starting twice sends two different IDs. A
        // false call sends an empty string, not null.
        val sessionId = if (isStarted) { UUID.randomUUID().toString()} else {""}

        gibAntifraud?.let { antifraud ->
            antifraud.o(sessionId)
        }
    }

    /**
     * The value is passed to m() as given, including null.
     */
    fun setUserId(userId: String?) {
        gibAntifraud?.let { antifraud ->
            antifraud.m(userId)
        }
    }

    /**
     * Every override forwards its arguments to client unchanged. Only onPageStarted is also sent
     * to sdkClient.
     */
    class WebViewClientImpl(private val client: WebViewClient) : WebViewClient() {
        /**
         * Each wrapper gets its own value from c.c_2(), and only onPageStarted uses it.
         */
        val sdkClient = c.c_2()
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            client.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
            client.onFormResubmission(view, dontResend, resend)
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            client.onLoadResource(view, url)
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            client.onPageCommitVisible(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            client.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            client.onPageStarted(view, url, favicon)
            // Runs after the app's handler, so the app sees the page start first.
            sdkClient.onPageStarted(view, url, favicon)
        }

        override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
            client.onReceivedClientCertRequest(view, request)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            client.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            client.onReceivedHttpAuthRequest(view, handler, host, realm)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            client.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedLoginRequest(
            view: WebView?,
            realm: String?,
            account: String?,
            args: String?
        ) {
            client.onReceivedLoginRequest(view, realm, account, args)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The app's client alone decides whether to proceed or cancel through handler.
            client.onReceivedSslError(view, handler, error)
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            // The wrapper adds no logic of its own: the result comes straight from the wrapped
            // client. The same holds for the other methods that return values.
            return client.onRenderProcessGone(view, detail)
        }

        override fun onSafeBrowsingHit(
            view: WebView?,
            request: WebResourceRequest?,
            threatType: Int,
            response: SafeBrowsingResponse?
        ) {
            client.onSafeBrowsingHit(view, request, threatType, response)
        }

        override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
            client.onScaleChanged(view, oldScale, newScale)
        }

        override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
            client.onUnhandledKeyEvent(view, event)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return client.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            return client.shouldOverrideKeyEvent(view, event)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return client.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // The request-based overload is forwarded separately from the String overload, so each
            // one reaches the matching method on client.
            return client.shouldOverrideUrlLoading(view, request)
        }
    }
}
