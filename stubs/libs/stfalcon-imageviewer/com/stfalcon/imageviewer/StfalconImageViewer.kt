// Stand-in for StfalconImageViewer (com.github.stfalcon-studio:StfalconImageViewer, not served here): only the
// members the chat widget calls. Shows the first image full screen in a dialog, with the overlay view on top.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

class StfalconImageViewer<T> private constructor(val dialog: Dialog) {

    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: (ImageView, T) -> Unit,
    ) {
        private var overlayView: View? = null
        private var swipeToDismiss = true

        fun withOverlayView(view: View) = apply { overlayView = view }

        fun allowSwipeToDismiss(allow: Boolean) = apply { swipeToDismiss = allow }

        fun show(): StfalconImageViewer<T> {
            val root = FrameLayout(context)
            val image = ImageView(context)
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            overlayView?.let { root.addView(it) }
            images.firstOrNull()?.let { imageLoader(image, it) }
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(root)
            dialog.setCancelable(true)
            dialog.show()
            return StfalconImageViewer(dialog)
        }
    }
}
