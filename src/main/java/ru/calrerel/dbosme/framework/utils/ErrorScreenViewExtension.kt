/*
 * Fills the shared error-and-network block from a ScreenError value and a message. An empty
 * message falls back to the framework's load-error string. NONE hides the whole block. NETWORK
 * shows the network layout with its own retry text. GENERAL shows the error layout with the
 * retry-load text.
 */
package ru.calrerel.dbosme.framework.utils

import android.view.View
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.databinding.PartErrorAndNetworkStateBinding

fun PartErrorAndNetworkStateBinding.setup(screenError: ScreenError, errorText: String) {
    val emptyText = errorText.isEmpty()
    if (emptyText) {
        textView.text = textView.context.getString(R.string.framework_error_load)
    } else {
        textView.text = errorText
    }
    when (screenError) {
        ScreenError.NONE -> {
            // Only the root is hidden. The child layouts keep whatever visibility an earlier call
            // left them.
            rootLayout.visibility = View.GONE
        }
        ScreenError.NETWORK -> {
            rootLayout.visibility = View.VISIBLE
            layoutError.visibility = View.GONE
            layoutNetwork.visibility = View.VISIBLE
            retry.apply {
                // The network retry has no top padding, while the GENERAL branch pads all four
                // sides with the same dimension.
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8)
                )
                text = context.getString(R.string.framework_error_screen_clickable_text)
            }
        }
        ScreenError.GENERAL -> {
            layoutError.visibility = View.VISIBLE
            textView.text = if (emptyText)
                textView.context.getString(R.string.framework_error_load)
            else
                errorText
            layoutNetwork.visibility = View.GONE
            retry.apply {
                setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8),
                    context.resources.getDimensionPixelSize(R.dimen.framework_dimen_8)
                )
                text = context.getString(R.string.framework_retry_load)
            }
            // The root is made visible after the children are configured, so the block appears in
            // its final state.
            rootLayout.visibility = View.VISIBLE
        }
    }.exhaustive
}
