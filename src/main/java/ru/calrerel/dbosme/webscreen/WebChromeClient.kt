/*
 * Reports a WebView's loading state and failures through callbacks and diverts some links away
 * from the page. onPageStarted shows progress and clears the error, while a finished load or a
 * reported error hides progress again. Errors go through handleError. shouldOverrideUrlLoading
 * sends phone, intent, Telegram and document links to the handler lambdas, so the WebView does not
 * load them.
 */
package ru.calrerel.dbosme.webscreen

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.calrerel.dbosme.core.data.ScreenError

internal open class WebChromeClient(
    private val errorHandler: (ScreenError) -> Unit,
    private val progressHandler: (Boolean) -> Unit,
    val phoneUriHandler: (String) -> Unit,
    val intentUriHandler: (String) -> Unit,
    val externalUriHandler: (String) -> Unit
) : WebViewClient() {

    /**
     * Kept per instance and never reset, so only the first tg:resolve link seen by this client is
     * swallowed.
     */
    private var skipTelegramCall: Boolean = true

    companion object {
        private const val PHONE_URI_PREFIX = "tel:"
        private const val INTENT_URI_PREFIX = "intent://"
        private const val TELEGRAM_URI_PREFIX = "https://tttttt.me/"
        private const val TELEGRAM_URI_PREFIX_ALT = "tg:resolve"
        private val documentsSuffixList = listOf(".pdf", ".doc", ".docx", ".xls", ".xlsx")
    }

    /**
     * Host lookup failures become NETWORK; any other code, null included, becomes GENERAL.
     */
    fun handleError(errorCode: Int?) {
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            errorHandler(ScreenError.NETWORK)
        } else {
            errorHandler(ScreenError.GENERAL)
        }
        progressHandler(false)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        progressHandler(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)

        progressHandler(true)
        errorHandler(ScreenError.NONE)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        e: WebResourceError?
    ) {
        // Null requests and failures of subresources such as images are ignored, so only
        // main-frame errors reach the screen.
        if (request != null) {
            if (request.isForMainFrame) {
                handleError(e?.errorCode)
            }
        }
    }

    /**
     * Checks run in order and the first match wins; returning true keeps the WebView from loading
     * the link. For example, a link ending in .pdf goes to externalUriHandler, but the same link
     * with ?v=1 appended fails endsWith and loads normally.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        request?.url?.let {
            if (it.toString().startsWith(PHONE_URI_PREFIX)) {
                phoneUriHandler(it.toString())
            } else if (it.toString().startsWith(INTENT_URI_PREFIX)) {
                intentUriHandler(it.toString())
            } else if (it.toString().startsWith(TELEGRAM_URI_PREFIX)) {
                externalUriHandler(it.toString())
            } else if (it.toString().startsWith(TELEGRAM_URI_PREFIX_ALT)) {
                // The skipped call still returns true, so that link opens nowhere.
                if (skipTelegramCall) {
                    // первый вызов tg:resolve пропускаем, последующие открываем во внешнем приложении
                    skipTelegramCall = false
                } else {
                    externalUriHandler(it.toString())
                }
            } else if (documentsSuffixList.any { suffix -> it.toString().endsWith(suffix) }) {
                /**
                 * если urlLoading вызван на файл PDF или аналог, открываем файл во внешней программе
                 */
                externalUriHandler(it.toString())
            } else {
                return super.shouldOverrideUrlLoading(view, request)
            }

            return true
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // This older overload gets no request, so every error it receives is reported, not only
        // main-frame ones.
        super.onReceivedError(view, errorCode, description, failingUrl)
        handleError(errorCode)
    }
}
