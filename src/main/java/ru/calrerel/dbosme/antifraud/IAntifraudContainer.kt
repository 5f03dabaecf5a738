/*
 * Container contract that adds session, user, WebView protection and tid lookup to the inherited
 * enable and disable switch.
 */
package ru.calrerel.dbosme.antifraud

import android.webkit.WebView
import android.webkit.WebViewClient

interface IAntifraudContainer : IAntifraud {

    fun clearSession()

    fun protectWebView(webView: WebView, webViewClient: WebViewClient)

    fun setSessionStarted(isSessionStarted: Boolean)

    fun setUserId(userId: String)

    fun getTid(): String
}
