/*
 * Watches Play Core install state during a flexible update and, once the download is done, shows
 * an indefinite snackbar in the current fragment whose action installs the update.
 * registerListener must run first, and screens then report themselves through setCurrentFragment
 * and removeCurrentFragment. Both a listener callback and setCurrentFragment go through
 * showInstallToastIfReady, so the snackbar appears whichever of the two comes last. The shared
 * snackbar field keeps at most one snackbar alive.
 */
package ru.calrerel.dbosme.appupdate.presentation

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import ru.calrerel.dbosme.appupdate.api.presentation.IFlexibleUpdateMonitor
import ru.calrerel.dbosme.appupdate.impl.R

class FlexibleUpdateMonitor(
    private val appUpdateManager: AppUpdateManager,
) : IFlexibleUpdateMonitor {

    private var currentFragment: Fragment? = null
    /**
     * True only while the last reported status is DOWNLOADED. It stays set after the listener
     * detaches, so a fragment set later still gets the snackbar.
     */
    private var isDownloadFinished = false

    private var snackbar: Snackbar? = null

    private var isActive = false

    override fun isActive() = isActive

    private val listener = InstallStateUpdatedListener { state ->
        val status = state.installStatus()
        isDownloadFinished = status == InstallStatus.DOWNLOADED
        when (status) {
            InstallStatus.PENDING,
            InstallStatus.DOWNLOADING,
            InstallStatus.INSTALLING,
            InstallStatus.INSTALLED -> {
                // ignore
            }
            // These statuses detach the listener from inside its own callback, while PENDING
            // through INSTALLED keep it attached.
            InstallStatus.UNKNOWN,
            InstallStatus.DOWNLOADED,
            InstallStatus.FAILED,
            InstallStatus.CANCELED -> {
                unregisterListener()
            }
        }
        showInstallToastIfReady()
    }

    override fun registerListener() {
        isActive = true
        appUpdateManager.registerListener(listener)
    }

    override fun removeCurrentFragment(fragment: Fragment?) {
        // Only the current fragment clears the state, so a late call from a screen that was
        // already replaced does not dismiss the new screen's snackbar.
        if (currentFragment == fragment) {
            currentFragment = null
            snackbar?.dismiss()
            snackbar = null
        }
    }

    override fun setCurrentFragment(currentFragment: Fragment?) {
        this.currentFragment = currentFragment
        showInstallToastIfReady()
    }

    private fun unregisterListener() {
        appUpdateManager.unregisterListener(listener)
    }

    private fun showInstallToastIfReady() {
        val fragment = currentFragment
        if (fragment != null) {
            if (isDownloadFinished) {
                // Skips creation when a snackbar already exists, for example when
                // setCurrentFragment is called again with the same fragment.
                if (snackbar == null) {
                    val context = fragment.requireContext()
                    val snackbar = Snackbar.make(
                        fragment.requireView(),
                        context.getString(R.string.app_update_snackbar_message),
                        Snackbar.LENGTH_INDEFINITE,
                    )
                    snackbar.setAction(context.getString(R.string.app_update_snackbar_button)) {
                        // The field is cleared before installing so that a later check can build a
                        // fresh snackbar.
                        this.snackbar = null
                        appUpdateManager.completeUpdate()
                    }
                    // Anchors the snackbar above the bottom navigation when the activity has it.
                    // Otherwise findViewById yields null and no anchor is set.
                    snackbar.anchorView =
                        fragment.activity?.findViewById<BottomNavigationView>(
                            ru.calrerel.dbosme.framework.R.id.fragment_nav_view
                        )
                    snackbar.setActionTextColor(
                        ContextCompat.getColor(context, ru.calrerel.dbosme.framework.R.color.colorAccent)
                    )
                    snackbar.setBackgroundTint(
                        ContextCompat.getColor(context, ru.calrerel.dbosme.framework.R.color.colorPrimary)
                    )
                    snackbar.show()
                    this.snackbar = snackbar
                }
            }
        }
    }

}
