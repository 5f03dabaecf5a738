/*
 * Drives the dialog helpers under Robolectric. Each test shows a dialog, reads it back through
 * ShadowAlertDialog and clicks one of its buttons. It then idles the main looper so the click's
 * effects land before they are asserted. The activity, and a fragment attached to it, are built
 * once per test instance and shared by the permission tests, which pass that same fragment twice
 * to showPermissionSettingsDialog. The network test uses the dialog that
 * DialogUtils.showNetworkDialog returns instead.
 */
package ru.calrerel.dbosme.framework.utils

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Committed synchronously with commitNow, so the fragment is attached to the activity before
     * any test hands it to the dialog helper.
     */
    private val fragment = Fragment().also {
        activity.supportFragmentManager.beginTransaction().add(it, "screen").commitNow()
    }

    /**
     * Takes the most recently shown dialog; the cast to the platform AlertDialog is what lets the
     * tests call getButton on it.
     */
    private fun shownDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    @Test
    fun deniedPermissionIsExplainedThenSettingsOpen() {
        showPermissionSettingsDialog(fragment, fragment, "Нужен доступ к камере")
        val dialog = shownDialog()
        assertEquals("Нужен доступ к камере", shadowOf(dialog).message)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets queued main-thread work run, so the started settings activity and the dismissal are
        // visible to the asserts below.
        ShadowLooper.idleMainLooper()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The settings screen is opened for this app's own package, given as a package: URI built
        // from packageName.
        assertEquals("package:${activity.packageName}", intent.data.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun skippingOpensNothingAndDialogCannotBeCancelled() {
        showPermissionSettingsDialog(fragment, fragment, null)
        val dialog = shownDialog()
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Declining starts no activity at all, so nextStartedActivity gives null.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun networkDialogRunsCallbackOnAccept() {
        var accepted = false
        val dialog = DialogUtils.showNetworkDialog(activity) { accepted = true }
        assertEquals("Нет соединения", shadowOf(dialog).title)
        assertNotEquals(Color.WHITE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).currentTextColor) // it reads on the dialog's white
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(true, accepted)
    }
}
