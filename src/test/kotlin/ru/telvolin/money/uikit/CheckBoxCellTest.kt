/*
 * Robolectric tests for a check box cell, a toggle cell and a slider. JUnit makes a fresh test
 * instance for each test, so each test gets its own activity and a new check box cell set as its
 * content view. Each test binds view data first, then clicks or measures, then checks view state.
 * Listener calls are recorded in lists so both the values and the number of calls can be asserted.
 */
package ru.telvolin.money.uikit

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.money.uikit.components.ToggleCell
import ru.telvolin.money.uikit.components.checkbox.CheckBox
import ru.telvolin.money.uikit.components.checkbox.CheckBoxCell
import ru.telvolin.money.uikit.components.slider.Slider
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData.CheckedCellViewData
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData.LinkCellViewData
import ru.telvolin.money.uikit.viewdata.CheckableCellViewData.TextCellViewData
import ru.telvolin.money.uikit.viewdata.ToggleViewData

@RunWith(RobolectricTestRunner::class)
class CheckBoxCellTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val cell = CheckBoxCell(activity).apply { activity.setContentView(this) }
    /**
     * Both helpers are getters, so each use looks the view up again in the cell's current
     * hierarchy rather than keeping a reference found before binding.
     */
    private val checkBox get() = cell.findViewById<CheckBox>(UikitIdsSecondary.viewIdZ)
    private val hint get() = cell.findViewById<TextView>(UikitIdsSecondary.viewIdAltM)

    @Test
    fun tapOnLabelChecksBoxAndReportsIt() {
        val reported = mutableListOf<Boolean>()
        // The listener appends every value it gets, so the list records both what was reported and
        // how many times.
        cell.bindData(CheckedCellViewData(mainText = "Согласен с условиями", checked = false, checkedListener = { reported += it }))

        // The click goes to the text view with id viewIdB, not the box itself; the test expects a
        // tap on that text to toggle the box.
        cell.findViewById<TextView>(UikitIdsSecondary.viewIdB).performClick()

        assertTrue(cell.isChecked())
        // This must be exactly one report of true; a second call or a false report fails.
        assertEquals(listOf(true), reported)
    }

    @Test
    fun errorAndDisabledStates() {
        // A LinkCellViewData with a label is expected to show that label in the hint view.
        cell.bindData(LinkCellViewData(mainText = "Согласие", label = "Отметьте пункт", checked = false, checkedListener = {}))
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals("Отметьте пункт", hint.text.toString())

        // Rebinding the same cell with a TextCellViewData must hide the hint again and leave the
        // box disabled but checked.
        cell.bindData(TextCellViewData(mainText = "Недоступно", checked = true))
        assertEquals(View.GONE, hint.visibility)
        assertFalse(checkBox.isEnabled)
        assertTrue(checkBox.isChecked)
    }

    @Test
    fun toggleSwitchesOnTapUnlessDisabled() {
        val toggle = ToggleCell(activity)
        val reported = mutableListOf<Boolean>()
        toggle.onResult(ToggleViewData(checked = false, enabled = true, checkedListener = { reported += it }))

        toggle.performClick()
        assertTrue(toggle.checked)
        assertEquals(listOf(true), reported)

        // Once disabled, a tap must leave checked at true. The reported list is not checked again
        // after this point.
        toggle.disabled = true
        toggle.performClick()
        assertTrue(toggle.checked)
    }

    @Test
    fun sliderHeightIsFixedWhateverParentOffers() {
        val slider = Slider(activity).apply { valueTo = 100f; value = 40f }
        // The same 300 px EXACTLY spec is used for width and height, yet the measured height must
        // equal the sliderHeight dimension. The value 40 inside 0..100 must survive measuring.
        val spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)

        slider.measure(spec, spec)

        assertEquals(activity.resources.getDimension(UikitDimenIds.sliderHeight).toInt(), slider.measuredHeight)
        assertEquals(40f, slider.value)
    }
}
