/*
 * Checks ButtonCell2 bound with rectangle data and a counting click listener. Clicking the inner
 * MaterialButton must reach the listener once. Setting the cell's state switches its look:
 * DISABLED disables the cell and the button, IN_PROGRESS clears the label and shows the viewIdAltV
 * view, and DONE sets an icon and hides that view again.
 */
package ru.telvolin.money.uikit

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.button.rectangle.ButtonCell2
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData
import ru.telvolin.money.uikit.viewdata.ButtonCell2ViewData.ButtonShape.RectangleShape
import ru.telvolin.money.uikit.viewdata.ButtonState

@RunWith(RobolectricTestRunner::class)
class ButtonCell2Test {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var clicks = 0
    private val cell = ButtonCell2(activity).apply {
        activity.setContentView(this)
        // The listener counts clicks in a field, so each test sees exactly how many reached it.
        bindData(ButtonCell2ViewData(shape = RectangleShape(text = "Оплатить"), clickListener = { clicks++ }))
    }
    /**
     * This getter is re-evaluated on each use, so it always returns the current view with id
     * viewIdN.
     */
    private val button get() = cell.findViewById<MaterialButton>(UikitIdsSecondary.viewIdN)

    @Test
    fun tapOnButtonReachesCallback() {
        button.performClick()

        assertEquals("Оплатить", button.text.toString())
        assertEquals(1, clicks)
    }

    @Test
    fun statesOtherThanNormalDisableAndReplaceContent() {
        cell.state = ButtonState.DISABLED
        // Both the cell and the inner button must be disabled.
        assertFalse(cell.isEnabled || button.isEnabled)

        cell.state = ButtonState.IN_PROGRESS
        // In progress, the label is replaced by an empty string.
        assertEquals("", button.text.toString())
        assertTrue(cell.findViewById<android.view.View>(UikitIdsSecondary.viewIdAltV).isVisible)

        cell.state = ButtonState.DONE
        assertNotNull(button.icon)
        // Moving from IN_PROGRESS to DONE must hide viewIdAltV again.
        assertFalse(cell.findViewById<android.view.View>(UikitIdsSecondary.viewIdAltV).isVisible)
    }
}
