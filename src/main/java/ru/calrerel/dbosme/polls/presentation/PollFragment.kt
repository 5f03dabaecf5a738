/*
 * Shows a poll in the inherited WebFragment web view and offers two ways out: a close icon added
 * in the top end corner when progress is hidden, and a JavaScript close() hook registered as
 * "client". Both paths end in closePoll, which delegates to the activity's back-press dispatcher.
 * After web view state is restored, progress is hidden and the hook is registered again.
 * getStartBundle passes the address and null to WebFragment's bundle builder.
 */
package ru.calrerel.dbosme.polls.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.common.UnexpectedStateLogger
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.webscreen.WebFragment

class PollFragment : WebFragment() {

    /**
     * Generated once per fragment instance so progressHandle can look the icon up and avoid adding
     * it twice.
     */
    private val closeIconId = View.generateViewId()

    private fun addCloseButtonToLayout(layout: ConstraintLayout) {
        val ctx = binding.rootWebLayout.context
        val closeImage = ImageView(ctx).apply {
            id = closeIconId
            setColorFilter(ContextCompat.getColor(ctx, android.R.color.black))
            setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_close))
            layout.addView(this)
            updateLayoutParams {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setOnClickListener {
                closePoll()
            }
            ConstraintSet().apply {
                clone(layout)
                // Pins the icon's top and end edges to the layout with offsets from dimension
                // resources; cloning first keeps the constraints the layout's other children
                // already have.
                connect(id, TOP, layout.id, TOP, ctx.resources.getDimension(R.dimen.framework_dimen_19).toInt())
                connect(id, END, layout.id, END, ctx.resources.getDimension(R.dimen.framework_dimen_21).toInt())
            }.applyTo(layout)
        }
    }

    private fun closePoll() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun configureStatusBar() {
        with(StatusBarColorManager) {
            useAlternativeColorStatusBar()
        }
    }

    override fun configureWebView(view: WebView) {
        super.configureWebView(view)
        view.addJavascriptInterface(
            @SuppressLint("JavascriptInterface")
            JsInterface {
                // JavaScript interface methods run on a WebView background thread, so the close is
                // posted to the main looper before it touches the activity.
                Handler(
                    Looper.getMainLooper()
                ).post {
                    closePoll()
                }
            },
            POLL_JS_INTERFACE_NAME
        )
    }

    override fun onWebViewStateRestored() {
        super.onWebViewStateRestored()
        progressHandle(false)
        configureWebView(binding.web)
    }

    override fun progressHandle(isVisible: Boolean) {
        super.progressHandle(isVisible)
        // The icon is added only when the fragment is attached, progress is being hidden and no
        // view with closeIconId exists yet, so repeated calls do not stack icons.
        if (with(UnexpectedStateLogger) {
                (isAdded && !isVisible && view?.findViewById<ImageView>(closeIconId) == null).logIf(
                    !isAdded
                )
            } == true
        ) {
            binding.rootWebLayout.context?.let {
                addCloseButtonToLayout(binding.rootWebLayout)
            }
        }
    }

    companion object {
        /**
         * Page scripts reach the hook as client.close() under this name.
         */
        private const val POLL_JS_INTERFACE_NAME = "client"

        @JvmStatic
        fun getStartBundle(pollAddress: String): Bundle = WebFragment.getStartBundle(pollAddress, null)
    }
}
