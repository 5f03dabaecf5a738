/*
 * Shows a dialog after an update download fails and offers to retry it. launch adds the dialog
 * only when no fragment with its tag is already present, so repeated failures still show a single
 * dialog. Yes starts the download fragment again through the parent fragment manager, and No only
 * closes the dialog.
 */
package ru.calrerel.dbosme.appupdate.custom.presentation

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.calrerel.dbosme.appupdate.impl.R.string.app_update_custom_download_error
import ru.calrerel.dbosme.framework.R

class CustomAppUpdateDownloadErrorFragment : DialogFragment() {

    companion object {
        private const val FRAGMENT_TAG = "custom.app.update.download.error.fragment.tag"

        fun launch(fragmentManager: FragmentManager) {
            // The tag check keeps a second error dialog from stacking on one that is already
            // showing.
            if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
                CustomAppUpdateDownloadErrorFragment()
                    .show(fragmentManager, FRAGMENT_TAG)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context, R.style.AlertDialog)
            .setMessage(app_update_custom_download_error)
            .setPositiveButton(R.string.framework_yes) { dialog, _ ->
                // Retry the download
                CustomAppUpdateDownloadFragment.launch(parentFragmentManager)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.framework_no) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The back button and taps outside the dialog cannot close it, so the user has to pick Yes
        // or No.
        setCancelable(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
