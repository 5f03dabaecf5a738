/*
 * Shows a dialog with one button for each entry in actions, built when the view is created.
 * Tapping a button dismisses the dialog and then runs its handler with the parent fragment, so the
 * menu must be shown through the host fragment's child fragment manager. On each resume the dialog
 * window is resized to the screen width minus a margin and half the screen height.
 */
package ru.calrerel.dbosme.debug_menu.base

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.R

abstract class DebugMenu<T : Fragment> : DialogFragment() {

    /**
     * Read once in onCreateView, and the list order becomes the button order from top to bottom.
     */
    abstract val actions: List<DebugAction<T>>

    /**
     * Built anew on each access, so every button gets its own params instance.
     */
    private val buttonLayoutParams: LinearLayout.LayoutParams
        get() {
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margin = resources.getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_8)
            layoutParams.setMargins(margin, margin, margin, margin)

            return layoutParams
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_debug_menu, container)

        addActionsToLayout(view)

        return view
    }

    override fun onResume() {
        setDialogSize()

        super.onResume()
    }

    /**
     * Focuses the field before setting its text, and does nothing if the fragment has no view or
     * no view with that id.
     */
    fun setEditTextValue(fragment: Fragment, id: Int, value: String?) {
        fragment.view?.findViewById<EditText?>(id)?.apply {
            requestFocus()
            setText(value)
        }
    }

    private fun addActionsToLayout(view: View) {
        val vLayout = view.findViewById<LinearLayout>(R.id.debugMenuRootLayout)
        actions.forEach {
            val button = createButton(it)
            vLayout.addView(button)
        }
    }

    private fun createButton(action: DebugAction<T>): Button = Button(requireContext()).apply {
        layoutParams = buttonLayoutParams
        text = action.buttonTitle
        isAllCaps = false
        setOnClickListener {
            dismiss()
            @Suppress("UNCHECKED_CAST")
            action.onClick(parentFragment as T)
        }
    }

    @Suppress("DEPRECATION")
    private fun setDialogSize() {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)

        val horizontalMargin = resources.getDimensionPixelSize(ru.calrerel.dbosme.framework.R.dimen.framework_dimen_32)

        // For example, a 1080x2400 screen with an 84 px margin gives a window of 996 by 1200.
        val width = metrics.widthPixels - horizontalMargin
        val height = metrics.heightPixels / 2

        dialog?.window?.setLayout(width, height)
    }
}
