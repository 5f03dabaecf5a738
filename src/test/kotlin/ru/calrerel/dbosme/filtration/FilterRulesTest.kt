/*
 * Checks the date-period rules of the filter screen. FilterRepositoryImpl, over the default shared
 * preferences, validates, saves and turns periods into request filters. FilterAdapter's row writes
 * the period a tap picks into the element it is bound to. Every case builds its DateFilterElement
 * through period. The last test sends one through a Bundle in a Parcel and back.
 */
package ru.calrerel.dbosme.filtration

import android.os.Bundle
import android.os.Parcel
import androidx.databinding.ObservableField
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import android.widget.FrameLayout
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import ru.calrerel.dbosme.filtration.presentation.FilterAdapter
import org.robolectric.RobolectricTestRunner
import ru.calrerel.dbosme.filtration.api.DateFilterElement
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.data.FilterRepositoryImpl
import ru.calrerel.dbosme.filtration.StringDateFactory

/** filter-lists: the period rules the filter screen saves and sends. */
@RunWith(RobolectricTestRunner::class)
class FilterRulesTest {

    private val repository = FilterRepositoryImpl(
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()),
        StringDateFactory(), FilterFragmentListType.FILTER
    )

    /**
     * Builds a date element of the given type, with labels mapping every type to its name, and
     * start and end dates that default to empty strings.
     */
    private fun period(type: FilterElementType, start: String = "", end: String = "") = DateFilterElement(
        true to type, FilterElementType.values().associateWith { it.name }, ObservableField(start), ObservableField(end)
    )

    @Test(expected = FilterNotValidException::class)
    fun aHandPickedPeriodNeedsBothDates() {
        // The end date is cleared after building, so only the end is missing when saveFilter
        // validates.
        val period = period(FilterElementType.HAND_SELECT, "01.12.2026", "31.12.2026").apply { handSelectEndDate.set("") }
        repository.saveFilter(listOf(period))
    }

    @Test
    fun todayIsOneDayAndAllTimeSendsNoPeriod() {
        val today = repository.getRequestFilter(listOf(period(FilterElementType.TODAY)))!!
        // TODAY's request runs from a date to that same date.
        assertEquals(today.startDate, today.endDate)
        // ALL_TIME yields no request filter at all.
        assertNull(repository.getRequestFilter(listOf(period(FilterElementType.ALL_TIME))))
    }

    @Test
    fun aPeriodTappedOnTheScreenBecomesTheRowsType() {
        val period = period(FilterElementType.ALL_TIME)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = FilterAdapter(listOf(period), activity.supportFragmentManager)
        // Creating and binding the row at position 0 ties its radio buttons to this element.
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0).also { adapter.onBindViewHolder(it, 0) }

        row.itemView.findViewById<RadioButton>(R.id.radioButtonLastMonth).performClick()

        // The tap changes the element itself, so no save is needed.
        assertEquals(FilterElementType.LAST_MONTH, period.type)
    }

    @Test
    fun aSavedPeriodIsKept() {
        repository.saveFilter(listOf(period(FilterElementType.YESTERDAY)))
        // If the saved filter has no date, ?. gives null and the assert fails.
        assertEquals(FilterElementType.YESTERDAY, repository.getFilterPreference().date?.type)
    }

    @Test
    fun aHandPickedPeriodPassedInABundleKeepsItsTypeAndDates() {
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().apply { putSerializable("period", period(FilterElementType.HAND_SELECT, "01.12.2026", "31.12.2026")) })
        // Rewinds the parcel so the bundle is read from its first byte.
        parcel.setDataPosition(0)
        // The test's class loader lets the serialized element be read back as a DateFilterElement.
        val period = parcel.readBundle(javaClass.classLoader)!!.getSerializable("period") as DateFilterElement
        assertEquals(listOf(FilterElementType.HAND_SELECT, "31.12.2026"), listOf(period.type, period.handSelectEndDate.get()))
    }
}
