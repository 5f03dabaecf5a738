/*
 * Shows a bottom sheet over a BlurLayout found in the host activity's view tree. That layout is
 * passed to showBlur, and removeBlur is called when the view is destroyed. onCreateDialog creates
 * two Ref holders, one for the blur view and one for the last slide offset, and the show listener
 * and the sheet callback share them. When the dialog shows, setupBottomSheet expands the sheet. It
 * also installs a callback that, on release, hides the sheet if the last offset was at or below
 * -0.2 and otherwise snaps it back to expanded. show() first removes any fragment already
 * registered under the same tag.
 */
package ru.telvolin.design

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref
import ru.telvolin.design.BlurUtils.removeBlur
import ru.telvolin.design.blur.BlurLayout
import ru.telvolin.design.blur.showBlur
import ru.telvolin.design.modalcard.ModalCardStrings

open class ModalCardDialogFragment : BottomSheetDialogFragment() {

    val showLiveData = MutableLiveData<Any>()

    val confirmLiveData = MutableLiveData<Any>()

    val cancelLiveData = MutableLiveData<Any>()

    var contentContainer: LinearLayout? = null

    var titleView: TextView? = null

    var subtitleView: TextView? = null

    var cancelButton: Button? = null

    var actionButton: Button? = null

    private companion object {

        /**
         * Runs from the show listener, when the sheet view exists; if design_bottom_sheet is not
         * found, the cast of null to FrameLayout throws.
         */
        fun setupBottomSheet(
            dialog: BottomSheetDialog,
            blurView: Ref.ObjectRef<BlurLayout?>,
            lastSlideOffset: Ref.FloatRef,
            di: DialogInterface
        ) {

            val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens straight at full height rather than at the peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Passes the same BlurLayout found in onCreateDialog, which is null when none was
            // found or there was no activity.
            showBlur(blurView.element)

            behavior.addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Once released, either dismiss or snap back depending on the last slide offset
                        if (newState == BottomSheetBehavior.STATE_SETTLING) {
                            // Overrides the target the behavior chose while settling; e.g. a
                            // release at offset -0.35 hides the sheet, while one at -0.1 snaps it
                            // back up.
                            behavior.state = if (lastSlideOffset.element <= -0.2f) {
                                BottomSheetBehavior.STATE_HIDDEN
                            } else {
                                BottomSheetBehavior.STATE_EXPANDED
                            }
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        // Stored in the shared Ref so onStateChanged, which gets no offset of its
                        // own, can read the position at release time.
                        lastSlideOffset.element = slideOffset

                        // -1 is the fully hidden position, so a sheet dragged all the way down is
                        // put in STATE_HIDDEN directly.
                        if (slideOffset == -1f) {
                            behavior.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before onCreateDialog, because DialogFragment applies the theme when
        // it builds the dialog.
        setStyle(STYLE_NO_TITLE, ModalCardStrings.modalCardStringC)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment returning a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Ref holders let the show listener and the sheet callback read and write the same values
        // after this method returns.
        val lastSlideOffset = Ref.FloatRef()
        val blurView = Ref.ObjectRef<BlurLayout?>()

        // Without an attached activity, blurView stays null.
        activity?.also { activity ->
            val view = activity.findViewById<View>(android.R.id.content)

            blurView.element = null
            view?.rootView?.also { rootView ->
                blurView.element = rootView.findViewOfType(BlurLayout::class.java)
                showBlur(blurView.element)
            }
        }

        // The sheet's view exists only once the dialog is shown, so its setup is deferred to this
        // listener.
        dialog.setOnShowListener { di ->
            setupBottomSheet(dialog, blurView, lastSlideOffset, di)
        }
        return dialog
    }

    override fun onDestroyView() {
        // Blur is removed through the activity before super tears the view down.
        activity?.also { activity ->
            removeBlur(activity)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view is created, when the dialog and its window exist.
        dialog?.window?.setWindowAnimations(ModalCardStrings.modalCardStringA)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val oldFragment = manager.findFragmentByTag(tag)

        // Removes an existing fragment under the same tag so repeated calls do not stack two
        // sheets; the removal and the add are separate transactions committed in this order.
        if (manager.findFragmentByTag(tag) != null && oldFragment != null) {
            manager.beginTransaction().remove(oldFragment).commit()
        }
        super.show(manager, tag)
    }
}
