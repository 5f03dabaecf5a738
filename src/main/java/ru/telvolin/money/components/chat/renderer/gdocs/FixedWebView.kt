/*
 * A WebView that asks its parents not to intercept touch events each time it gets one, so gestures
 * inside the page stay with the web view.
 */
package ru.telvolin.money.components.chat.renderer.gdocs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

internal class FixedWebView(context: Context, attrs: AttributeSet?) : WebView(wrapContext(context), attrs) {
    companion object {
        /**
         * Returns the context unchanged.
         */
        private fun wrapContext(context: Context) =
            context
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // keep parent containers from intercepting the web view's gestures
        requestDisallowInterceptTouchEvent(true)
        return super.onTouchEvent(event)
    }
}
