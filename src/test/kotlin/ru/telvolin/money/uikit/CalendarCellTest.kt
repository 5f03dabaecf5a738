/*
 * Checks CalendarCell by tapping its first month grid, setting error text and mode, and typing a
 * date. monthGrid idles the looper and draws the grid into a bitmap before tap turns a column and
 * row into coordinates and sends an ACTION_UP there. The period callback stores the chosen pair in
 * period. The period shows in the from and to fields as dd.MM.yyyy, and the description counts the
 * days.
 */
package ru.telvolin.money.uikit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.money.uikit.components.calendar.CalendarCell
import ru.telvolin.money.uikit.components.calendar.CalendarMonthViewCell
import ru.telvolin.money.uikit.components.calendar.MonthViewStyle
import ru.telvolin.money.uikit.viewdata.CalendarMode

@RunWith(RobolectricTestRunner::class)
class CalendarCellTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * The cell becomes the activity content so it is measured and laid out.
     */
    private val cell = CalendarCell(activity).apply { activity.setContentView(this) }
    /**
     * This stays null until onSelectPeriod fires.
     */
    private var period: Pair<Date?, Date?>? = null

    private fun monthGrid(): CalendarMonthViewCell {
        shadowOf(Looper.getMainLooper()).idle()
        // The first child of the viewIdU list is taken as the month grid; it exists only after the
        // looper has been idled.
        val grid = cell.findViewById<RecyclerView>(UikitIdsSecondary.viewIdU).getChildAt(0) as CalendarMonthViewCell
        // The grid is drawn into a bitmap of its own size before any tap is sent.
        grid.draw(Canvas(Bitmap.createBitmap(grid.width, grid.height, Bitmap.Config.ARGB_8888)))
        return grid
    }

    private fun tap(grid: View, column: Int, row: Int) {
        val offset = activity.resources.getDimension(UikitDimenIds.calendarLabelOffset)
        // This is the horizontal centre of a column in seven equal columns between the side
        // offsets. For example, width 700 and offset 20 give columns of (700−40)/7 ≈ 94.3, so
        // column 1 is at 20 + 94.3 × 1.5 ≈ 161.4.
        val x = offset + (grid.width - offset * 2) / 7f * (column + 0.5f)
        // Rows are one label size tall, starting one label size down. Row 1 is centred at 2.5
        // label sizes.
        val y = activity.resources.getDimension(UikitDimenIds.calendarLabelSize) * (row + 1.5f)
        val time = SystemClock.uptimeMillis()
        // Only an up event is sent, and the grid is expected to select a day on it.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun tappingTwoDaysSelectsPeriod() {
        cell.onSelectPeriod = { period = it }
        val grid = monthGrid()

        tap(grid, column = 1, row = 1)
        // Columns 1 and 3 of the same row are two days apart.
        tap(grid, column = 3, row = 1)

        val (start, end) = period!!
        val format = SimpleDateFormat("dd.MM.yyyy")
        // 86,400,000 ms is one day, so the selected dates must differ by exactly two days.
        assertEquals(2, ((end!!.time - start!!.time) / 86_400_000L).toInt())
        assertEquals(format.format(start), cell.binding.calendarCellDateFrom.text)
        assertEquals(format.format(end), cell.binding.calendarCellDateTo.text)
        // The description counts days inclusively: a 2-day gap is shown as 3 days.
        assertEquals("3 дня", cell.binding.calendarCellDescription.text.toString())
    }

    @Test
    fun errorTextAndModeRules() {
        cell.errorText = "Неверный период"
        // The error text replaces the text in the description view.
        assertEquals("Неверный период", cell.binding.calendarCellDescription.text.toString())

        cell.mode = CalendarMode.SELECT_ONE_DAY
        // One-day mode hides the from field and shows the year.
        assertEquals(View.GONE, cell.binding.calendarCellDateFrom.visibility)
        assertEquals(View.VISIBLE, cell.binding.calendarCellYearTextView.visibility)
    }

    @Test
    fun dateOutsideRangeMarksFieldAsError() {
        // 01.01.2000 is expected to fall outside the allowed range.
        cell.binding.calendarCellDateFrom.setText("01.01.2000")
        shadowOf(Looper.getMainLooper()).idle()

        // The error caption is the viewIdM view inside the from field.
        val caption = cell.binding.calendarCellDateFrom.findViewById<TextView>(UikitIdsSecondary.viewIdM)
        assertTrue(caption.visibility == View.VISIBLE)
    }

    @Test
    fun defaultPaletteFillsHighlightInHighlightColor() {
        val style = MonthViewStyle(activity, true, MonthViewStyle.MonthViewPalette())
        // With the default palette, the highlight paint must use the calendarDayHighlightColor
        // resource.
        assertEquals(activity.getColor(UikitColorIds.calendarDayHighlightColor), style.highlightPaint.color)
    }
}
