// Stand-in for the Group-IB fraud protection SDK's entry class (com.group_ib.sdk.c; the SDK is served
// by no registry): the obfuscated members GibIAntifraud calls. It keeps what it is given (customer,
// target URL, key, capabilities, session id, login, protected web views) for tests to read back.
package com.group_ib.sdk

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

class c private constructor(val context: Context) {
    enum class b { GlobalIdentificationCapability }

    /**
     * The SDK's page client that a protected WebView's client forwards page starts to.
     */
    class c_2 : WebViewClient() {
        val pagesStarted = mutableListOf<String?>()

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pagesStarted += url
        }
    }

    var customerId: String? = null
    var targetUrl: String? = null
    var publicKey: String? = null
    var globalIdUrl: String? = null
    val capabilities = mutableSetOf<b>()
    var started = false
    var sessionId: String? = null
    var login: String? = null
    val webViews = mutableListOf<WebView>()

    fun k(customerId: String) = apply { this.customerId = customerId }

    fun p(targetUrl: String) = apply { this.targetUrl = targetUrl }

    fun n(publicKey: String) = apply { this.publicKey = publicKey }

    fun e(capability: b) = apply { capabilities += capability }

    fun l(globalIdUrl: String) = apply { this.globalIdUrl = globalIdUrl }

    /** Starts protection with the settings given. */
    fun i() = apply { started = true }

    fun h(webView: WebView) {
        webViews += webView
    }

    fun o(sessionId: String) {
        this.sessionId = sessionId
    }

    fun m(login: String?) {
        this.login = login
    }

    companion object {
        var instance: c? = null

        /** A set-up step run before g(); nothing to do in the stand-in. */
        fun f() = Unit

        /** The one SDK instance, made for the app's context. */
        fun g(context: Context): c = instance ?: c(context).also { instance = it }
    }
}
