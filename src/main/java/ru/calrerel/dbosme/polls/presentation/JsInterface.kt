/*
 * Exposes a close() method to WebView JavaScript that forwards to the onClose callback.
 */
package ru.calrerel.dbosme.polls.presentation

import android.webkit.JavascriptInterface

/**
 * @see [JavascriptInterface]
 */
class JsInterface(private val onClose: () -> Unit) {

    @JavascriptInterface
    fun close() {
        onClose()
    }
}
