/*
 * Checks BottomOverlayDialog. Content must be bound before show(), and the bound view is placed
 * inside the overlay. The draggable flag sets whether the viewIdAltF view is visible, and offset
 * becomes the top padding of the viewIdB0 view's parent.
 */
package ru.telvolin.money.uikit

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.money.uikit.components.BottomOverlayDialog
import ru.telvolin.money.uikit.viewdata.DialogContent

@RunWith(RobolectricTestRunner::class)
class BottomOverlayDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val dialog = BottomOverlayDialog(activity)

    @Test
    fun boundContentIsShownInOverlay() {
        val content = TextView(activity).apply { text = "Условия тарифа" }
        // DraggableDialogContent appears to default to draggable, since viewIdAltF is expected
        // visible here.
        dialog.bindViewData(DialogContent.DraggableDialogContent(content))
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(dialog.isShowing)
        // The content view is moved into the overlay's viewIdAltA container rather than copied.
        assertEquals(dialog.findViewById<View>(UikitIdsSecondary.viewIdAltA), content.parent)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(UikitIdsSecondary.viewIdAltF)!!.visibility)
    }

    @Test
    fun overlayNeedsContentAndHidesDragIndicatorWhenNotDraggable() {
        // Showing without bound content throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { dialog.show() }

        dialog.bindViewData(DialogContent.DraggableDialogContent(View(activity), draggable = false, offset = 24))
        // Non-draggable content makes viewIdAltF INVISIBLE, not GONE, so it still takes up its
        // space.
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(UikitIdsSecondary.viewIdAltF)!!.visibility)
        // An offset of 24 is expected as a padding of exactly 24 on the parent of viewIdB0.
        assertEquals(24, (dialog.findViewById<View>(UikitIdsSecondary.viewIdB0)!!.parent as View).paddingTop)
    }
}
