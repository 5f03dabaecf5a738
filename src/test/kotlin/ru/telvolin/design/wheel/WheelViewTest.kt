/*
 * Robolectric tests for DatePicker and WheelView. A picker is built in an activity, and its limits
 * and selection are set through its setters. Its wheels are turned with a simulated release;
 * children 0, 1 and 2 are day, month and year. The selection listener and getSelectedDate then
 * report the result. A bare WheelView test checks how the item list is padded and how text and
 * index selection map to selectedItem.
 */
package ru.telvolin.design.wheel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.design.wheel.picker.date.DatePicker
import ru.telvolin.design.wheel.picker.date.Month
import ru.telvolin.design.wheel.view.WheelView

@RunWith(AndroidJUnit4::class)
class WheelViewTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Clearing the calendar first zeroes the time fields, so the value is midnight of that date
     * and can be compared with the picker's.
     */
    private fun millis(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis

    /** Turns the wheel to a position and lets go, as a finger would. */
    private fun WheelView.pick(position: Int) {
        setSelection(position)
        ShadowLooper.idleMainLooper()
        val now = SystemClock.uptimeMillis()
        // The release after setSelection lets the wheel settle, and the 200 ms idle runs delayed
        // work so the selection listener fires before the test checks.
        onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    @Test
    fun dateIsPickedOnTheWheels() {
        val picker = DatePicker(activity)
        activity.setContentView(picker)
        var picked = -1L
        picker.setDataSelectListener { millis, _, _, _ -> picked = millis }
        picker.setMinYear(2020)
        picker.setMaxYear(2030)
        picker.setSelectedYear(2024)
        picker.setSelectedMonth(Month.MARCH)

        (picker.getChildAt(0) as WheelView).pick(9)
        // Position 9 on the day wheel is day 10.
        assertEquals(millis(2024, Calendar.MARCH, 10), picked)
        assertEquals(millis(2024, Calendar.MARCH, 10), picker.getSelectedDate())
    }

    @Test
    fun theMonthInTheMiddleOfTheWheelIsTheOnePicked() {
        val picker = DatePicker(activity)
        activity.setContentView(picker)
        picker.setDaysIsVisible(false)
        var picked = -1
        picker.setDataSelectListener { _, _, month, _ -> picked = month }
        picker.setMinYear(2020)
        picker.setMaxYear(2030)
        picker.setSelectedYear(2026)

        val months = picker.getChildAt(1) as WheelView
        months.pick(Calendar.NOVEMBER)
        ShadowLooper.idleMainLooper()
        // Finds the row whose top and bottom, shifted by the scroll, straddle the wheel's vertical
        // middle: the visibly centred row.
        val middle = (months.getChildAt(0) as ViewGroup).children.first {
            it.top - months.scrollY <= months.height / 2 && it.bottom - months.scrollY > months.height / 2
        }
        assertEquals("Ноябрь", ((middle as ViewGroup).getChildAt(0) as TextView).text)
        // Calendar.NOVEMBER is 10, so position 10 on the month wheel is November.
        assertEquals(Calendar.NOVEMBER, picked)
        // the year wheel stands beside it
        assertEquals(months.width, picker.getChildAt(2).width)
    }

    @Test
    fun dayAndYearStayWithinLimits() {
        val picker = DatePicker(activity)
        activity.setContentView(picker)
        picker.setMinYear(2020)
        picker.setMaxYear(2025)
        // 2031 is above the 2025 maximum, so the year becomes 2025.
        picker.setSelectedYear(2031)
        picker.setSelectedMonth(Month.JANUARY)
        (picker.getChildAt(0) as WheelView).pick(30)
        picker.setSelectedMonth(Month.FEBRUARY)
        // Switching to February 2025 clamps day 31 to 28.
        assertEquals(millis(2025, Calendar.FEBRUARY, 28), picker.getSelectedDate())
        picker.setSelectedYear(2019)
        // 2019 is below the 2020 minimum, so the year becomes 2020; day 28 stays, as February 2020
        // has that day.
        assertEquals(millis(2020, Calendar.FEBRUARY, 28), picker.getSelectedDate())
    }

    @Test
    fun wheelPadsItsEndsAndIgnoresUnknownText() {
        val wheel = WheelView(activity)
        activity.setContentView(wheel)
        wheel.items = mutableListOf<WheelItem>(TextItem("₽"), TextItem("$"), TextItem("€"))
        // Three items become nine once the wheel pads its ends.
        assertEquals(9, wheel.items.size)
        wheel.setSelection(1)
        // setSelection takes an index into the given items, so 1 is $.
        assertEquals("$", wheel.selectedItem)
        wheel.setSelection("¥")
        // Text not among the items leaves the selection as it was.
        assertEquals("$", wheel.selectedItem)
        wheel.selectedWheelIndex = 0
        // selectedWheelIndex counts the padding as well, so index 0 lands on an empty padding
        // item.
        assertEquals("", wheel.selectedItem)
    }
}
