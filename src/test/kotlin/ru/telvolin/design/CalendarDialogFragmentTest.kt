/*
 * Tests the calendar picker both as a dialog built by CalendarBuilder and as a bare CalendarView
 * given a CalendarState. Views are measured 1080 px wide and laid out by hand. Days are tapped by
 * finding the day's number in the page the pager shows. Results arrive through the selection
 * listener as CalendarResult, with from and to in milliseconds. The tests cover a single date, a
 * period counted without weekends, the day limits and marked days, and a native drawing check.
 */
package ru.telvolin.design

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.design.calendar.databinding.CalendarFrameBinding
import ru.telvolin.design.calendar.databinding.CalendarPickerBinding
import ru.telvolin.design.model.CalendarResult
import ru.telvolin.design.model.CalendarState
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode

@RunWith(AndroidJUnit4::class)
class CalendarDialogFragmentTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * clear() drops the current time and every field, so the result is local midnight of that
     * date. The month is zero-based, as the Calendar constants are.
     */
    private fun millis(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day) }.timeInMillis

    private fun layout(view: View) {
        // Exact width and at-most height let the view choose its own height up to 1920.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 1080, view.measuredHeight)
        // Idling runs the work posted while measuring and laying out.
        ShadowLooper.idleMainLooper()
    }

    /** Day cell of the shown month, found by its number. */
    private fun day(root: View, text: String): View? {
        // The match is the day_item TextView, and its parent cell is returned because that is the
        // view clicked.
        if (root is TextView && root.id == ru.telvolin.design.calendar.R.id.day_item && root.text.toString() == text) return root.parent as View
        // Depth-first, so the first match in child order wins.
        if (root is ViewGroup) for (i in 0 until root.childCount) day(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Taps a day of the month the pager shows. */
    private fun tap(calendar: View, text: String) {
        // Waits 400 ms of clock time before each tap.
        SystemClock.sleep(400)
        val pager = CalendarPickerBinding.bind(calendar).pager
        // The pager's first child is its RecyclerView, and the holder at currentItem is the page
        // of the month shown.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        day(page, text)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun pickedDateComesBackFromTheDialog() {
        var result: CalendarResult? = null
        // from is March 5, which puts the pager on March 2024, where the tapped 14 falls.
        val dialog = CalendarBuilder(
            selectionListener = { result = it },
            cancelClickListener = {},
            inactiveDays = DayMark.NO,
            periodInfo = RangeMode.START_AND_END,
            selectionVariant = PickMode.DATE,
            from = millis(2024, Calendar.MARCH, 5),
            minYear = 2020,
            maxYear = 2030,
        ).build()
        dialog.show(activity.supportFragmentManager, "calendar")
        ShadowLooper.idleMainLooper()
        val root = dialog.requireView()
        layout(root)

        tap(CalendarFrameBinding.bind(root).calendarView, "14")
        assertEquals(millis(2024, Calendar.MARCH, 14), result!!.from)
        // to stays -1 when only a single date is picked.
        assertEquals(-1L, result!!.to)
    }

    private fun calendar(state: CalendarState, onResult: (CalendarResult) -> Unit): CalendarView {
        val view = CalendarView(activity)
        activity.setContentView(view)
        view.setSelectionListener(onResult)
        view.setCalendarState(state)
        layout(view)
        return view
    }

    @Test
    fun periodIsPickedAndCountedWithoutWeekends() {
        var result: CalendarResult? = null
        val view = calendar(
            CalendarState(DayMark.WEEKEND, RangeMode.DAYS_COUNT, PickMode.PERIOD, 2020, 2030,
                -1, -1, millis(2024, Calendar.JANUARY, 1), -1)
        ) { result = it }

        // The later day is tapped first, yet the result is ordered from January 3 to January 12.
        tap(view, "12")
        tap(view, "3")
        // Nothing is delivered until the cancelButton click.
        assertNull(result)
        val views = CalendarPickerBinding.bind(view)
        // Worked count: January 3 to 12, 2024, minus the weekend of the 6th and 7th, gives 8 days.
        assertEquals("8 дней", views.dayLabel.text.toString())
        views.cancelButton.performClick()
        assertEquals(millis(2024, Calendar.JANUARY, 3), result!!.from)
        assertEquals(millis(2024, Calendar.JANUARY, 12), result!!.to)
    }

    @Test
    fun daysOutsideLimitsAndMarkedDaysCannotBePicked() {
        var result: CalendarResult? = null
        val view = calendar(
            CalendarState(DayMark.WEEKEND, RangeMode.START_AND_END, PickMode.DATE, 2020, 2030,
                millis(2024, Calendar.JANUARY, 15), -1, millis(2024, Calendar.JANUARY, 10), millis(2024, Calendar.JANUARY, 20))
        ) { result = it }

        // 5 and 25 lie outside January 10 to 20, the last two values of the state.
        tap(view, "5")
        tap(view, "25")
        // January 13, 2024 is a Saturday, so it is a marked weekend even though it lies inside the
        // limits.
        tap(view, "13")
        assertNull(result)
        tap(view, "16")
        assertEquals(millis(2024, Calendar.JANUARY, 16), result!!.from)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDaysTintsStayOffTheAppsOtherWhiteBackgrounds() {
        calendar(CalendarState(DayMark.NO, RangeMode.START_AND_END, PickMode.DATE, 2020, 2030, -1, -1, -1, -1)) {}
        // a white background loaded after the calendar has tinted its day cells, as a sheet's is
        val background = ContextCompat.getDrawable(activity, android.R.color.white)!!.apply { setBounds(0, 0, 1, 1) }
        // A 1x1 bitmap drawn with native graphics gives the real pixel colour, so a tint that
        // reached this white drawable would change it.
        val pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).also { background.draw(Canvas(it)) }
        assertEquals(Color.WHITE, pixel.getPixel(0, 0))
    }
}
