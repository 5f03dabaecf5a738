/*
 * Asks the user whether to download an app update, and on agreement opens
 * CustomAppUpdateDownloadFragment. launch stores the forceInstall flag in the arguments.
 * onCreateDialog reads it once through the lazy isForceInstall and builds either a single-button
 * retry message or a yes/no prompt. Every button sets the companion's neverAskAgain flag, after
 * which launch returns without showing anything for the rest of the process.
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
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.appupdate.impl.R as AppUpdateR

class CustomAppUpdateFragment : DialogFragment() {

    /**
     * Lazy, so the arguments are read on first use in onCreateDialog, after launch has attached
     * them.
     */
    private val isForceInstall: Boolean
        by lazy { isForceInstall() }

    /**
     * This variant has only a positive button, so the user can leave it only by starting the
     * download.
     */
    private fun createForceDialog(): Dialog =
        AlertDialog.Builder(context, R.style.AlertDialog)
            .setMessage(AppUpdateR.string.app_update_retry_dialog_message)
            .setPositiveButton(AppUpdateR.string.app_update_snackbar_button) { dialog, _ ->
                CustomAppUpdateDownloadFragment.launch(parentFragmentManager)
                dialog.dismiss()
                // The flag lives in the companion, so it outlasts this instance and blocks every
                // later launch call.
                neverAskAgain = true
            }
            .setCancelable(false)
            .create()

    private fun createBasicDialog(): Dialog =
        AlertDialog.Builder(context, R.style.AlertDialog)
            .setMessage(AppUpdateR.string.app_update_custom_description)
            .setPositiveButton(R.string.framework_yes) { dialog, _ ->
                CustomAppUpdateDownloadFragment.launch(parentFragmentManager)
                dialog.dismiss()
                neverAskAgain = true
            }
            .setNegativeButton(R.string.framework_no) { dialog, _ ->
                dialog.dismiss()
                // Declining also counts as an answer, so the basic prompt is not offered again
                // either.
                neverAskAgain = true
            }
            .create()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (isForceInstall) createForceDialog() else createBasicDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // DialogFragment applies this to its dialog, so back press and outside taps close neither
        // variant.
        isCancelable = false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {

        private const val FRAGMENT_TAG = "custom.app.update.fragment.tag"
        private const val FORCE_INSTALL = "SELECTED_ACCOUNT_ID"

        // Once the user has answered, the dialog is not offered again in this process
        private var neverAskAgain = false

        /**
         * Returns false when the arguments or the key are missing.
         */
        fun CustomAppUpdateFragment.isForceInstall(): Boolean =
            arguments?.getBoolean(FORCE_INSTALL, false) == true

        fun launch(
            fragmentManager: FragmentManager,
            forceInstall: Boolean
        ) {
            // Checked before the tag lookup, so once the user has answered no fragment is created.
            if (neverAskAgain) return
            if (fragmentManager.findFragmentByTag(FRAGMENT_TAG) == null)
                CustomAppUpdateFragment()
                    .apply { arguments = Bundle().apply { putBoolean(FORCE_INSTALL, forceInstall) } }
                    .show(fragmentManager, FRAGMENT_TAG)
        }
    }
}
