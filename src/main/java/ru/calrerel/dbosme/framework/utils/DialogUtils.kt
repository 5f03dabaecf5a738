/*
 * Builds and immediately shows non-cancelable AlertDialogs in the framework's AlertDialog style.
 * Each dialog has an optional title and up to two buttons, each given as a label paired with an
 * optional callback. showNetworkDialog fills these in with the network-error texts.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.AlertDialog
import android.content.Context
import ru.calrerel.dbosme.framework.R

object DialogUtils {
    fun showDialog(
        context: Context,
        message: String,
        title: String? = null,
        positiveBtn: Pair<String, (() -> Unit)?>? = null,
        negativeBtn: Pair<String, (() -> Unit)?>? = null
    ): AlertDialog {
        val builder = AlertDialog.Builder(context, R.style.AlertDialog)
        builder.setMessage(message)
        title?.let {
            builder.setTitle(title)
        }
        // Back presses and outside taps do not close the dialog, so with neither button set only
        // the returned dialog object can dismiss it.
        builder.setCancelable(false)
        positiveBtn?.let { btn ->
            builder.setPositiveButton(btn.first) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, and a null callback just
                // closes it.
                btn.second?.invoke()
            }
        }
        negativeBtn?.let { btn ->
            builder.setNegativeButton(btn.first) { dialog, _ ->
                dialog.dismiss()
                btn.second?.invoke()
            }
        }
        return builder.show()
    }

    /**
     * Only a positive button is added, so it is the user's one way to close this dialog.
     */
    fun showNetworkDialog(context: Context, afterAcceptCallback: (() -> Unit)? = null): AlertDialog {
        return showDialog(
            context,
            context.getString(R.string.framework_dialog_error_network_description),
            context.getString(R.string.framework_dialog_error_network_title),
            Pair(
                context.getString(R.string.framework_action_accessibly),
                afterAcceptCallback
            )
        )
    }
}
