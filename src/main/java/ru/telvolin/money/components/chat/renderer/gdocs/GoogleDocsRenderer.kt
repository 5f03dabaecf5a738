/*
 * Shows a file attachment in the Google Docs embedded viewer inside a web view, and swaps it for
 * an error text when loading fails. mount inflates the layout, turns on zoom and JavaScript, turns
 * off caching, attaches a page-load client and a progress client, then loads the viewer URL. The
 * page-load client counts loaded resources in a counter it shares with mount. On any reported
 * error, or on a finished page with exactly one resource, it removes the web view container,
 * releases the web view and shows the text view.
 */
package ru.telvolin.money.components.chat.renderer.gdocs

import android.net.http.SslError
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import ru.telvolin.money.components.chat.api.ChatBackend
import ru.telvolin.money.components.chat.api.ChatContainer
import ru.telvolin.money.components.chat.renderer.gdocs.databinding.GdocsBinding
import ru.telvolin.money.uikit.ext.hide
import ru.telvolin.money.uikit.ext.show

internal class GoogleDocsRenderer(fileContent: ChatBackend.Attachment.FileAttachment) : ChatContainer {

    /**
     * The file URL is encoded as one query value, so its own characters, as a&b becoming a%26b, do
     * not split the viewer's parameters.
     */
    private val viewerUrl =
        "https://docs.google.com/viewer?embedded=true&url=${URLEncoder.encode(fileContent.url, "utf-8")}"
    lateinit var binding: GdocsBinding

    override fun mount(container: ViewGroup) {
        binding = GdocsBinding.inflate(LayoutInflater.from(container.context), container, false)
        container.addView(binding.root)
        // Counts onLoadResource calls; the client increments it and onPageFinished reads it.
        val err = Ref.IntRef().apply { element = 0 }
        val webView = binding.webView
        with(webView.settings) {
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webView.webViewClient = PageLoadClient(err)
        // Timers are process-wide and may have been paused when an earlier viewer was released.
        webView.resumeTimers()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                with(binding.progressBar) {
                    progress = newProgress
                    // The bar is hidden at 100, and nothing here shows it again.
                    if (newProgress == 100) hide()
                }
            }
        }
        webView.loadUrl(viewerUrl)
    }

    private fun WebView.releaseWebView() {
        clearHistory()
        clearCache(true)
        loadUrl("about:blank")
        onPause()
        removeAllViews()
        pauseTimers()
        destroy()
    }

    override fun destroy() {
        with(binding.root) {
            (parent as ViewGroup).removeView(this)
        }
        binding.webView.destroy()
    }

    private inner class PageLoadClient(private val err: Ref.IntRef) : WebViewClient() {

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            err.element++
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.progressBar.hide()
            // A finished page after exactly one resource load, counter 1, is treated as a failed
            // viewer; 0 or 2 and more keep the page.
            if (err.element == 1)
                replaceWithError()
        }

        /**
         * Each of these error callbacks, including ones reported for subresources, swaps the
         * viewer for the error text.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            replaceWithError()
        }

        override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            replaceWithError()
        }

        override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
        ) {
            super.onReceivedSslError(view, handler, error)
            replaceWithError()
        }
    }

    private fun replaceWithError() {
        val webView = binding.webView
        val rootView = binding.root as ViewGroup
        rootView.removeView(binding.container)
        webView.releaseWebView()
        binding.textView.show()
    }
}
