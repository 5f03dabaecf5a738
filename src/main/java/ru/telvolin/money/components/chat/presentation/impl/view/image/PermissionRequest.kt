package ru.telvolin.money.components.chat.presentation.impl.view.image

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import ru.telvolin.money.components.chat.api.ChatPreferences

/**
 * Asks the activity's user for one permission. A refusal shows the rationale with a way to the app's settings;
 * coming back from there (requestCode) checks the permission again.
 */
internal class PermissionRequest(
    private val activity: Activity,
    api: ChatPreferences?,
    private val permission: String,
    private val requestCode: Int,
    private val rationale: String,
    private val settingsPrompt: String,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
) {
    private val granted get() = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun requestPermission() {
        if (granted) onGranted() else activity.requestPermissions(arrayOf(permission), requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (requestCode != this.requestCode) return false
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) onGranted() else showRationale()
        return true
    }

    /** True when the result came back from the settings screen this request opened. */
    fun handleRequestCode(requestCode: Int): Boolean {
        if (requestCode != this.requestCode) return false
        if (granted) onGranted() else onDenied()
        return true
    }

    private fun showRationale() {
        AlertDialog.Builder(activity)
            .setMessage(rationale)
            .setPositiveButton(settingsPrompt) { _, _ ->
                val settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivityForResult(settings, requestCode)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onDenied() }
            .setOnCancelListener { onDenied() }
            .show()
    }
}
