/*
 * Bottom-sheet dialog that shows a data-binding layout full screen and closes itself once
 * collapsed. onCreate sets the binding root as content and stretches the window. onStart clears
 * the sheet background, forces the sheet open with zero peek height and attaches the callbacks.
 * After layout, it sizes the root to the decor view height. When isAlwaysExpanded is true, any
 * drag snaps back to expanded.
 */
package ru.calrerel.dbosme.invoice.presentation.details

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class InfoSheetDialog(context: Context, private val viewBinding: ViewDataBinding) :
    BottomSheetDialog(context) {

    /**
     * Read only in behaviorSetup, so a change takes effect at the next onStart. Setting it false
     * does not remove a callback that is already attached.
     */
    var isAlwaysExpanded = true
        set(value) {
            field = value
        }

    private val alwaysExpandedCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(view: View, slideOffset: Float) {}
    }

    private val dismissedCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                dismiss()
            }
        }

        override fun onSlide(view: View, slideOffset: Float) {}
    }

    private fun behaviorSetup() {
        // With zero peek height the collapsed state is fully hidden, so reaching it fires
        // dismissedCallback and closes the dialog.
        behavior.peekHeight = 0
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        if (isAlwaysExpanded) {
            // Removing before adding keeps repeated onStart calls from registering the callback
            // twice.
            behavior.removeBottomSheetCallback(alwaysExpandedCallback)
            behavior.addBottomSheetCallback(alwaysExpandedCallback)
        }
        setDismissedListener()
    }

    /**
     * Установка слушателя при изменении положения
     */
    private fun setDismissedListener() {
        behavior.removeBottomSheetCallback(dismissedCallback)
        behavior.addBottomSheetCallback(dismissedCallback)
    }

    /**
     * Установить прозрачность фона диалога
     */
    private fun setSystemBackgroundTransparent() {
        val bottomSheet = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.background = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        super.onStart()
        setSystemBackgroundTransparent()
        behaviorSetup()

        // Posted so the decor view is measured first; its height is then copied into the root's
        // layout params.
        window?.decorView?.post {
            viewBinding.root.layoutParams
                ?.apply {
                    height = window?.decorView?.height!!
                }
            viewBinding.root.requestLayout()
        }
    }

}
