/*
 * Runs the version check at startup by reacting to the VersionCheckEvent emitted by the view
 * model. The fragment either removes itself, hands a flexible update to Play Core while the app
 * continues, or starts an immediate update. Cancelling an immediate update shows a retry dialog
 * that goes back to the view model, and any other result removes the fragment. Removal through
 * resumeAppFlow marks the check as done for the whole process.
 */
package ru.calrerel.dbosme.appupdate.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.appupdate.impl.R
import ru.calrerel.dbosme.core.common.CrashlyticsWrapperImpl
import ru.calrerel.dbosme.framework.utils.DialogUtils
import ru.calrerel.dbosme.framework.utils.exhaustive

class VersionCheckFragment : Fragment() {

    companion object {
        private const val IMMEDIATE_UPDATE_REQUEST_CODE = 1002

        private const val FRAGMENT_TAG = "version.check.fragment.tag"

        /**
         * Process-wide flag set by resumeAppFlow. Once it is true, launch adds nothing until the
         * process restarts.
         */
        private var versionChecked = false

        /**
         * Data from the last launcher result. It is kept in the companion so it outlives this
         * instance and is launched again from onViewCreated.
         */
        private var intent: Intent? = null

        fun launch(manager: FragmentManager) {
            // The tag lookup keeps a second instance from being added while one is still attached.
            if (!versionChecked && manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                manager.beginTransaction()
                    .add(VersionCheckFragment(), FRAGMENT_TAG)
                    .commit()
            }
        }
    }

    private val viewModel: VersionCheckViewModel by viewModel()
    private val appUpdateManager: AppUpdateManager by inject()
    private val flexibleUpdateMonitor: IFlexibleUpdateMonitor by inject()

    private val getResult =
        registerForActivityResult(StartActivityForResult()) { result ->
            intent = result.data
            // Only RESULT_CANCELED offers a retry; any other code lets the app continue.
            if (result.resultCode == Activity.RESULT_CANCELED) {
                showRetryUpdateDialog()
            } else {
                resumeAppFlow()
            }
        }

    private val crashlytics = CrashlyticsWrapperImpl()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as owner, so delivery ends when it is destroyed. The
        // exhaustive call makes the when cover every sealed subtype.
        viewModel.eventLiveData.observe(this) {
            when (it) {
                VersionCheckEvent.Continue -> {
                    resumeAppFlow()
                }
                is VersionCheckEvent.RequestFlexibleUpdate -> {
                    startFlexibleUpdate(it.info)
                }
                is VersionCheckEvent.RequestImmediateUpdate -> {
                    startImmediateUpdate(it.info)
                }
            }.exhaustive
        }
    }

    private fun resumeAppFlow() {
        // Set first so that any later launch in this process is skipped, even once the tag lookup
        // no longer finds this fragment.
        versionChecked = true
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume. The view model's answer comes back through eventLiveData.
        viewModel.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        intent?.let { getResult.launch(it) }
    }

    private fun showRetryUpdateDialog() {
        DialogUtils.showDialog(
            requireContext(),
            message = requireContext().getString(R.string.app_update_retry_dialog_message),
            positiveBtn = requireContext().getString(
                ru.calrerel.dbosme.framework.R.string.framework_action_accessibly
            ) to {
                // The retry is handled by the view model, and any new event reaches the observer
                // set in onCreate.
                viewModel.onRetryUpdateClicked()
            },
        )
    }

    private fun startFlexibleUpdate(info: AppUpdateInfo) {
        // Registered before the flow starts so that install-state updates from the download reach
        // the monitor.
        flexibleUpdateMonitor.registerListener()
        appUpdateManager
            .startUpdateFlow(
                info,
                requireActivity(),
                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
            )
            .addOnFailureListener {
                crashlytics.recordException(it)
            }
            .addOnCompleteListener {
                // Runs after both success and failure, so a flexible update does not hold up the
                // app flow either way.
                resumeAppFlow()
            }
    }

    private fun startImmediateUpdate(info: AppUpdateInfo) {
        // Uses the request-code overload, so the result arrives in onActivityResult below and not
        // in getResult.
        appUpdateManager.startUpdateFlowForResult(
            info,
            AppUpdateType.IMMEDIATE,
            this::startIntentSenderForResult,
            IMMEDIATE_UPDATE_REQUEST_CODE
        )
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                showRetryUpdateDialog()
            } else {
                resumeAppFlow()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
