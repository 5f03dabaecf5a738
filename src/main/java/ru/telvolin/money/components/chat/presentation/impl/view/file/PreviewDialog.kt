/*
 * Wraps a full-screen, title-less Android Dialog around a view binding supplied through a Builder.
 * The Builder collects the binding and the optional show and dismiss callbacks into one mutable
 * Parameters object, which build passes to the private constructor. The dialog's show and dismiss
 * listeners first call the fade helper on the binding's root and then invoke the stored callback,
 * if any.
 */
package ru.telvolin.money.components.chat.presentation.impl.view.file

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import java.util.concurrent.TimeUnit

internal class PreviewDialog private constructor(context: Context, parameters: Parameters) {

    private val dialog: Dialog = Dialog(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The binding's root becomes the content view, so it must not already have a parent, or
        // Android rejects it.
        setContentView(parameters.binding.root)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setOnDismissListener { handleDismiss(parameters, it) }
        setOnShowListener { handleShow(parameters, it) }
    }

    private fun handleDismiss(parameters: Parameters, di: DialogInterface) {
        val root = parameters.binding.root
        root.animateFade(1f, 0f, ANIMATION_DURATION)
        parameters.onDismiss?.invoke()
    }

    private fun handleShow(parameters: Parameters, di: DialogInterface) {
        val root = parameters.binding.root
        root.animateFade(0f, 1f, ANIMATION_DURATION)
        parameters.onShow?.invoke()
    }

    private fun View.animateFade(from: Float?, to: Float?, duration: Long) {
        // No fade animation is applied.
    }

    fun show() {
        dialog.show()
    }

    class Builder(private val context: Context, binding: ViewBinding) {

        private val parameters = Parameters(binding)

        fun setOnDismiss(on: () -> Unit) = apply {
            parameters.onDismiss = on
        }

        fun setOnShow(onShow: () -> Unit) = apply {
            parameters.onShow = onShow
        }

        fun build() = PreviewDialog(context, parameters)

    }

    /**
     * The Builder and the dialog share this one object, and the callbacks are read only when the
     * listeners fire; a null callback means nothing is called.
     */
    private data class Parameters(
        val binding: ViewBinding,
        var onShow: (() -> Unit)? = null,
        var onDismiss: (() -> Unit)? = null
    )

    companion object {
        private val ANIMATION_DURATION = TimeUnit.MILLISECONDS.toMillis(500L)
    }

}
