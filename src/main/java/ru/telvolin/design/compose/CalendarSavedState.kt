/*
 * Saves and restores a calendar view's selection and limits as view instance state, written into a
 * Parcel after the parent's state. writeToParcel and both Parcel constructors must handle the same
 * fields in the same order and with the same types, because reads are positional. Moving or adding
 * a field in one place but not the others shifts every later value. Enums travel as ordinals and
 * are rebuilt through each enum's fromOrdinal.
 */
package ru.telvolin.design.compose

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import ru.telvolin.design.compose.option.DisabledDayReason
import ru.telvolin.design.compose.option.PeriodInputMode
import ru.telvolin.design.compose.option.PickMode

internal class CalendarSavedState : View.BaseSavedState {

    /**
     * The four date fields are Longs that hold -1L until they are assigned.
     */
    var startDate: Long = -1L
    var endDate: Long = -1L
    var selectionMode: PeriodInputMode = PeriodInputMode.START_AND_END
    var pickerType: PickMode = PickMode.DATE
    var highlightMode: DisabledDayReason = DisabledDayReason.NO
    /**
     * The year range defaults to 1900 through 2100 unless it is set before saving.
     */
    var minYear: Int = 1900
    var maxYear: Int = 2100
    var minDate: Long = -1L
    var maxDate: Long = -1L

    constructor(source: Parcel) : super(source) {
        startDate = source.readLong()
        endDate = source.readLong()
        selectionMode = PeriodInputMode.fromOrdinal(source.readInt())
        pickerType = PickMode.fromOrdinal(source.readInt())
        highlightMode = DisabledDayReason.fromOrdinal(source.readInt())
        minYear = source.readInt()
        maxYear = source.readInt()
        minDate = source.readLong()
        maxDate = source.readLong()
    }

    /**
     * Hands the class loader to the parent state; CREATOR uses this only from API 24 on.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        startDate = source.readLong()
        endDate = source.readLong()
        selectionMode = PeriodInputMode.fromOrdinal(source.readInt())
        pickerType = PickMode.fromOrdinal(source.readInt())
        highlightMode = DisabledDayReason.fromOrdinal(source.readInt())
        minYear = source.readInt()
        maxYear = source.readInt()
        minDate = source.readLong()
        maxDate = source.readLong()
    }

    /**
     * Wraps the parent's saved state, and the fields keep their defaults until they are set before
     * writing.
     */
    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeLong(startDate)
        out.writeLong(endDate)
        out.writeInt(selectionMode.ordinal)
        out.writeInt(pickerType.ordinal)
        out.writeInt(highlightMode.ordinal)
        out.writeInt(minYear)
        out.writeInt(maxYear)
        out.writeLong(minDate)
        out.writeLong(maxDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<CalendarSavedState> = object : Parcelable.ClassLoaderCreator<CalendarSavedState> {

            override fun createFromParcel(source: Parcel) = CalendarSavedState(source)

            override fun createFromParcel(source: Parcel, loader: ClassLoader): CalendarSavedState {
                // The loader-taking BaseSavedState constructor exists only from API 24 (N), so
                // older devices fall back to the loader-less one.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CalendarSavedState(source, loader)
                } else {
                    CalendarSavedState(source)
                }
            }

            override fun newArray(size: Int): Array<CalendarSavedState?> = arrayOfNulls(size)
        }
    }
}
